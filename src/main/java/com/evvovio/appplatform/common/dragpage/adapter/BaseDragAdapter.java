/*
 * Base list adapter for drag-page components that holds the item list and turns two loosely typed
 * maps into ready-to-use style fields. The constructor stores the maps and context and calls
 * parseStyleData to fill the color, size, margin and flag fields once. It then builds three image
 * option sets that differ only in their placeholder drawable. Subclasses supply getView and read
 * those fields, loading images through the display helpers and painting backgrounds through the
 * GradientDrawable helpers, which read divider and the color fields. refreshData swaps the whole
 * list and notifies the attached view.
 */
package com.evvovio.appplatform.common.dragpage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.sookcs.zgstny.R;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseDragAdapter<T> extends BaseAdapter {
    /**
     * Stroke width in pixels passed to GradientDrawable.setStroke whenever a border or line is
     * drawn.
     */
    private static final int WIDTH = 1;

    private static final int GRADIENTDRAWABLE_WIDTH = 1;

    /**
     * Corner radius handed to RoundedBitmapDisplayer by all three image option sets.
     */
    private static final int CORNERRADIUS = 10;

    /**
     * Dash length for strokes; with a gap of 0 the dashes join into a solid line.
     */
    private static final int GRADIENTDRAWABLE_DASHWIDTH = 6;

    /**
     * Gap between dashes, used only for the dotted divider, giving 6 on and 2 off.
     */
    private static final int DASHGAP = 2;

    /**
     * Zero value, used both as the dash gap that makes a stroke solid and as the corner radius.
     */
    private static final int GRADIENTDRAWABLE_DASHGAP = 0;

    /** 魔小块对象数组 **/
    protected List<T> cubeDataList = new ArrayList<T>();

    protected Context context;

    protected ImageLoader imageLoader;

    /**
     * Two-decimal number format without grouping: 5 becomes "5.00" and 1234.5 becomes "1234.50".
     */
    protected DecimalFormat format;

    protected Map<String, Object> styleMap;

    protected Map<String, Object> layoutMap;

    private DisplayImageOptions options;

    private DisplayImageOptions iconOption, cartOption;

    /**
     * String style values read once in parseStyleData; borderColor and cardBorderColor must be
     * accepted by Color.parseColor when divider is not "none", because the border helpers parse
     * them.
     */
    protected String bgColor, borderColor, textColor, divider, oldPriceColor,
            priceColor, cardBgColor, cardBorderColor, itemType, cartUrl, iconUrl, centerinfoColor;

    protected int fontSize, itemHeight, imgHeight, imgWidth, priceSize, height, oldPriceSize, centerinfoSize;

    protected boolean likeCard;

    protected int[] padding, margin, imgMargin;

    protected String borderAdge;

    /**
     * objs is kept by reference and may be null, in which case getCount reports 0. The maps and
     * context must be assigned before parseStyleData runs, because it reads all three.
     */
    public BaseDragAdapter(List<T> objs, Context context,
            Map<String, Object> layoutMap, Map<String, Object> styleMap) {
        this.cubeDataList = objs;
        this.context = context;
        imageLoader = BaseApplication.getInstance().getImageLoader();
        format = new DecimalFormat("##0.00");
        this.styleMap = styleMap;
        this.layoutMap = layoutMap;

        parseStyleData();

        // Rounded-corner options used for "round" images: cached in memory and on disk, decoded as
        // RGB_565 (2 bytes per pixel, no alpha), with the loading icon shown while loading, for an
        // empty URI and on failure.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading_icon) // resource
                .showImageForEmptyUri(R.drawable.loading_icon)
                .showImageOnFail(R.drawable.loading_icon)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(CORNERRADIUS)).build();

        // Same settings as options, but with the cart drawable as the placeholder.
        cartOption = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.common_cart_normal)
                // resource
                .showImageForEmptyUri(R.drawable.common_cart_normal)
                .showImageOnFail(R.drawable.common_cart_normal)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(CORNERRADIUS)).build();

        // Same settings again, with the circle drawable as the placeholder, used for icons.
        iconOption = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.circle)
                // resource
                .showImageForEmptyUri(R.drawable.circle)
                .showImageOnFail(R.drawable.circle)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(CORNERRADIUS)).build();

    }

    /**
     * Reads every style field once: likecard and itemtype come from layoutMap and the rest from
     * styleMap. Fields are not re-read later, so changing the maps after construction does not
     * affect them.
     */
    private void parseStyleData() {
        likeCard = Utils.getCardMapByKey(layoutMap, "likecard");
        bgColor = Utils.getColorMapByKey(styleMap, "background-color");
        borderColor = Utils.getBorderColorMapByKey(styleMap, "border-color");
        padding = Utils.getString2IntArray(context, styleMap, "padding");
        margin = Utils.getString2IntArray(context, styleMap, "margin");
        imgMargin = Utils.getString2IntArray(context, styleMap, "img-margin");
        fontSize = Utils.getFontSize(styleMap, "font-size");
        divider = Utils.getMapValueByKey(styleMap, "divider", "none");
        textColor = Utils.getTextColorMapByKey(styleMap, "color");
        itemType = Utils.getMapValueByKey(layoutMap, "itemtype", "default");
        imgHeight = Utils.getNumValueHeight(context, styleMap, "img-height");
        imgWidth = Utils.getNumValueWidth(context, styleMap, "img-width");
        height = Utils.getNumValueHeight(context, styleMap, "height");
        itemHeight = Utils.getNumValueHeight(context, styleMap,
                "itemheight");
        borderAdge = Utils.getMapValueByKey(styleMap, "border-adge", "rectangular");
        cartUrl = Utils.getMapValueByKey(styleMap, "cart-url", null);
        centerinfoColor = Utils.getColorMapByKey(styleMap, "centerinfo-color");
        centerinfoSize = Utils.getFontSize(styleMap, "centerinfo-size");
        iconUrl = Utils.getMapValueByKey(styleMap, "icon-url", null);

        priceColor = Utils.getTextColorMapByKey(styleMap, "pricecolor");
        oldPriceColor = Utils.getTextColorMapByKey(styleMap, "oldpricecolor");
        priceSize = Utils.getFontSize(styleMap, "price-size");
        oldPriceSize = Utils.getFontSize(styleMap, "oldprice-size");
        cardBgColor = Utils.getColorMapByKey(styleMap, "cardbackground-color");
        cardBorderColor = Utils.getBorderColorMapByKey(styleMap, "cardborder-color");
    }

    protected void displayCartImage(String url, ImageView imageView) {
        imageLoader.displayImage(url, imageView, cartOption);
    }

    protected void displayIconImage(String url, ImageView imageView) {
        imageLoader.displayImage(url, imageView, iconOption);
    }

    /**
     * Only a borderAdge of exactly "round" (case-sensitive) uses the rounded options; any other
     * value falls back to the loader's default display options, with no placeholder set here.
     */
    protected void displayImageborderAdge(String url, ImageView imageView) {
        if (borderAdge.equals("round")) {
            imageLoader.displayImage(url, imageView, options);
        } else {
            imageLoader.displayImage(url, imageView);
        }
    }

    // 通过一个字符串来获取boolean
    @SuppressLint("NewApi")
    protected boolean getBoolByMapKey(String key) {
        // A missing key counts as true, so views are shown unless layoutMap says otherwise. A
        // present value is parsed case-insensitively, so "TRUE" gives true and "no" gives false.
        // layoutMap must be non-null and the value must be a String.
        String temp = (String) layoutMap.get(key);
        if (temp != null) {
            return Boolean.parseBoolean(temp);
        } else {
            return true;
        }
    }

    @Override
    public int getCount() {
        // A null list is treated as empty; getItem has no such guard, so positions must come from
        // a non-null list.
        return cubeDataList == null ? 0 : cubeDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return cubeDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 刷新数据
     *
     */
    public void refreshData(List<T> objs) {
        // The given list is stored as is, not copied, so later changes to it show up after the
        // next notify.
        this.cubeDataList = objs;
        notifyDataSetChanged();
    }

    protected void setBorderStyle(View view, String bg) {
        // The background must already be a GradientDrawable; mutate gives this view its own copy,
        // so stroke and color changes don't spread to other views sharing the same drawable
        // resource.
        GradientDrawable drawable = (GradientDrawable) view.getBackground().mutate();

        // A "none" divider clears the stroke; any other value draws a solid 1px line in
        // borderColor, since the dash gap is 0.
        if ("none".equals(divider)) {
            drawable.setStroke(0, 0, GRADIENTDRAWABLE_DASHGAP,
                    GRADIENTDRAWABLE_DASHGAP);
        } else {
            drawable.setStroke(WIDTH, Color.parseColor(borderColor),
                    GRADIENTDRAWABLE_DASHWIDTH, GRADIENTDRAWABLE_DASHGAP);
        }

        // A corner radius of 0 gives square corners.
        drawable.setCornerRadius(GRADIENTDRAWABLE_DASHGAP);

        // The fill color comes from the caller's bg rather than a field, so the same helper serves
        // different backgrounds.
        drawable.setColor(Utils.getSimpleColor(bg));
    }

    /**
     * Same as setBorderStyle, but for goods cards: the stroke uses cardBorderColor and the fill
     * uses cardBgColor.
     */
    protected void setGoodsBorderStyle(View view) {
        GradientDrawable drawable = (GradientDrawable) view.getBackground().mutate();

        if ("none".equals(divider)) {
            drawable.setStroke(0, 0, GRADIENTDRAWABLE_DASHGAP,
                    GRADIENTDRAWABLE_DASHGAP);
        } else {
            drawable.setStroke(WIDTH, Color.parseColor(cardBorderColor),
                    GRADIENTDRAWABLE_DASHWIDTH, GRADIENTDRAWABLE_DASHGAP);
        }

        drawable.setCornerRadius(GRADIENTDRAWABLE_DASHGAP);

        drawable.setColor(Utils.getSimpleColor(cardBgColor));
    }

    protected void setSubLineStyle(View view) {
        GradientDrawable drawable = (GradientDrawable) view.getBackground().mutate();

        // solid gives 6px dashes with no gap, a continuous line; dotted gives 6 on and 2 off;
        // anything else, including "none", removes the stroke.
        if ("solid".equals(divider)) {// 实线
            drawable.setStroke(WIDTH, Utils.getSimpleColor(borderColor),
                    GRADIENTDRAWABLE_DASHWIDTH, GRADIENTDRAWABLE_DASHGAP);
        } else if ("dotted".equals(divider)) {// 虚线
            drawable.setStroke(WIDTH, Utils.getSimpleColor(borderColor),
                    GRADIENTDRAWABLE_DASHWIDTH, DASHGAP);
        } else {
            drawable.setStroke(0, 0, GRADIENTDRAWABLE_DASHGAP,
                    GRADIENTDRAWABLE_DASHGAP);
        }

        // The fill also uses borderColor, and setSize sets the drawable's intrinsic size to 1 by 1
        // pixel.
        drawable.setColor(Utils.getSimpleColor(borderColor));
        drawable.setSize(WIDTH, WIDTH);
    }

    // 设置view的显示情况
    protected void setViewVisibility(View view, String key) {
        // Missing keys show the view; GONE rather than INVISIBLE means hidden views take no space.
        if (getBoolByMapKey(key)) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }
}
