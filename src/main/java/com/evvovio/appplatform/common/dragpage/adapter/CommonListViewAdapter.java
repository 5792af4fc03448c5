/*
 * List adapter that shows each item as a row with a title, a description and an image. getView
 * inflates the row layout once per new row and caches its child views in a ViewHolder stored as
 * the view's tag. It styles the row at that point according to likeCard. Recycled rows reuse both
 * the holder and that styling and only have their text and image rebound.
 */
package com.evvovio.appplatform.common.dragpage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sookcs.zgstny.R;
import com.evvovio.appplatform.common.dragpage.bean.CubeData;
import com.evvovio.appplatform.common.utils.Utils;

import java.util.List;
import java.util.Map;

/**
 * 通用组件 List：列表布局
 */
public class CommonListViewAdapter<T> extends BaseDragAdapter<T> {

    /**
     * Value passed to Utils.setMargins for the card body's outer spacing when likeCard is set.
     */
    private static final int MARGIN = 5;

    public CommonListViewAdapter(List<T> objs, Context context,
                                 Map<String, Object> layoutMap, Map<String, Object> styleMap) {
        super(objs, context, layoutMap, styleMap);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Styling runs only on inflation, which is enough because the style fields are fixed after
        // construction.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the row root's own layout parameters are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.common_list_item, null);
            holder.title = (TextView) convertView
                    .findViewById(R.id.common_list_title);
            holder.desc = (TextView) convertView
                    .findViewById(R.id.common_list_desc);
            holder.img = (ImageView) convertView
                    .findViewById(R.id.common_list_img);
            holder.circleImg = (ImageView) convertView
                    .findViewById(R.id.circle_img);
            holder.itemLayout = (LinearLayout) convertView
                    .findViewById(R.id.common_list_layout);
            holder.listItemLayout = (LinearLayout)convertView
                    .findViewById(R.id.list_item_layout);
            holder.itemBody = (RelativeLayout) convertView
                    .findViewById(R.id.common_list_body);
            holder.itemLine = convertView
                    .findViewById(R.id.common_list_oneline);

            // In card mode the four views get the GradientDrawable border and a bgColor fill, so
            // their layout backgrounds must be GradientDrawables. Otherwise backgrounds are
            // cleared and the outer layout is filled with borderColor, which must parse with
            // Color.parseColor.
            if (likeCard) {
                setBorderStyle(holder.itemBody, bgColor);
                setBorderStyle(holder.circleImg,bgColor);
                setBorderStyle(holder.listItemLayout,bgColor);
                setBorderStyle(holder.itemLayout,bgColor);
                // MARGIN is passed for the first three sides and 0 for the last.
                Utils.setMargins(holder.itemBody, MARGIN, MARGIN, MARGIN, 0);
            } else {
                holder.itemBody.setBackgroundColor(Color.TRANSPARENT);
                holder.listItemLayout.setBackgroundColor(Color.TRANSPARENT);
                holder.circleImg.setBackgroundColor(Color.TRANSPARENT);
                holder.itemLayout.setBackgroundColor(Color.parseColor(borderColor));

            }

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Items must be CubeData at runtime whatever T is, or the cast throws.
        CubeData data = (CubeData) cubeDataList.get(position);
        holder.title.setText(data.getName());
        holder.desc.setText(data.getCenterinfo());

        // Image shape follows borderAdge through the base helper.
        displayImageborderAdge(data.getImageurl(), holder.img);

        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        private TextView title;

        private ImageView img;

        private ImageView circleImg;

        private TextView desc;

        private RelativeLayout itemBody;

        private LinearLayout itemLayout;

        private View itemLine;

        private LinearLayout listItemLayout;
    }
}
