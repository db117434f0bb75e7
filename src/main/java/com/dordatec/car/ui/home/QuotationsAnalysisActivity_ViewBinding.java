/*
 * Finds this screen's view fields in a source view, assigns them to the activity, and sends clicks
 * on the search row to its onClick. Construction does the binding and unbind reverses it, which
 * the activity's @BindView and @OnClick members depend on.
 */
package com.dordatec.car.ui.home;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordatec.car.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 行情分析
 */
public class QuotationsAnalysisActivity_ViewBinding implements Unbinder {
	private QuotationsAnalysisActivity target;

	private View rlSearchView;

	public QuotationsAnalysisActivity_ViewBinding(QuotationsAnalysisActivity target) {
		// With no source given, the binding searches the whole window's decor view.
		this(target, target.getWindow().getDecorView());
	}

	public QuotationsAnalysisActivity_ViewBinding(final QuotationsAnalysisActivity target, View source) {
		this.target = target;

		// Throws when the id is missing or the view has another type; the description names the
		// field in that error.
		target.miCar = Utils.findRequiredViewAsType(source, R.id.mi_brand, "field 'miCar'", MagicIndicator.class);
		target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
		target.rvQa = Utils.findRequiredViewAsType(source, R.id.rv_qa, "field 'rvQa'", RecyclerView.class);

		target.frameCarSource = Utils.findRequiredViewAsType(source, R.id.frame_car_source, "field 'frameCarSource'", FrameLayout.class);
		target.view_line = Utils.findRequiredView(source, R.id.view_line, "field 'view_line'");

		rlSearchView = Utils.findRequiredView(source, R.id.rl_search, "method 'onClick'");
		// The debouncing listener drops a second tap that arrives right after the first, so the
		// search page is not opened twice.
		rlSearchView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onClick(clickedView);
			}
		});

	}

	@Override
	public void unbind() {
		QuotationsAnalysisActivity target = this.target;
		// Calling unbind a second time throws, because the first call cleared target.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.miCar = null;
		target.swipe = null;
		target.rvQa = null;

		target.frameCarSource = null;
		target.view_line = null;

		// Removing the listener drops the anonymous class's reference to the activity.
		rlSearchView.setOnClickListener(null);
		rlSearchView = null;
	}
}
