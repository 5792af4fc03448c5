package com.evvovio.appplatform.common.dragpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;

import com.evvovio.appplatform.application.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseDragViewTest {

	/** Records each step with what the view held when the step ran. */
	static class RecordingView extends BaseDragView {
		List<String> steps;

		RecordingView() throws Exception {
			super(Modules.activity(), BaseApplication.getInstance().getImageLoader(),
					Modules.module("itemtype=gridview", "background-color=#123456;border-color=#654321", 2));
		}

		private void record(String step) {
			if (steps == null) {
				steps = new ArrayList<>();
				steps.add(layoutMap.get("itemtype") + " " + styleMap.size() + " " + layoutType + " " + cubeDatas.size()
						+ " " + bgColor + " " + borderColor);
			}
			steps.add(step);
		}

		@Override
		protected void parseViewLayout() {
			record("parseViewLayout");
		}

		@Override
		protected void parseViewStyle() {
			record("parseViewStyle");
		}

		@Override
		protected View setRootView() {
			record("setRootView");
			return new View(context);
		}

		@Override
		protected void setUsedView() {
			record("setUsedView rootView " + (rootView != null));
		}

		@Override
		protected void viewFillData() {
			record("viewFillData");
		}
	}

	@Test
	public void constructorReadsTheModuleThenRunsTheStepsInOrderAndShowsTheRootView() throws Exception {
		RecordingView view = new RecordingView();
		assertEquals("[gridview 2 gridview 2 #123456 #654321, parseViewLayout, parseViewStyle, setRootView, "
				+ "setUsedView rootView true, viewFillData]", view.steps.toString());
		assertSame(view.rootView, view.getChildAt(0));
	}
}
