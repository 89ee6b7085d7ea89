package dalmevia.dalmevia.dalmevia.hlistview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import dalmevia.dalmevia.dalmevia.R;
import dalmevia.dalmevia.dalmevia.hlistview.util.ViewHelperFactory;

/**
 * Horizontal list: the adapter's views side by side in a row that scrolls sideways. It follows
 * the adapter: after notifyDataSetChanged each position is bound again, getting back the view it
 * had as convertView, and when items were added the row scrolls to its end so the newest shows.
 * The adapter's views are taken as one view type. android:divider is drawn between items.
 */
public class HListView extends HorizontalScrollView {
    private final LinearLayout mItems;
    private final ViewHelperFactory.ViewHelperDefault mViewHelper;
    private ListAdapter mAdapter;
    private boolean mScrollToEnd;

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindItems();
        }

        @Override
        public void onInvalidated() {
            mItems.removeAllViews();
        }
    };

    private final Runnable mScrollToEndRunnable = new Runnable() {
        @Override
        public void run() {
            mViewHelper.setScrollX(mItems.getWidth() - getWidth());
        }
    };

    public HListView(Context context) {
        this(context, null);
    }

    public HListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mItems = new LinearLayout(context);
        mItems.setOrientation(LinearLayout.HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HListView, defStyle, 0);
        mItems.setDividerDrawable(a.getDrawable(R.styleable.HListView_android_divider));
        a.recycle();
        mItems.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        addView(mItems, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mViewHelper = ViewHelperFactory.create(this);
    }

    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        mItems.removeAllViews();
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
            bindItems();
        }
    }

    /** Whether a divider is drawn before the first item. */
    public void setHeaderDividersEnabled(boolean headerDividersEnabled) {
        showDivider(LinearLayout.SHOW_DIVIDER_BEGINNING, headerDividersEnabled);
    }

    /** Whether a divider is drawn after the last item. */
    public void setFooterDividersEnabled(boolean footerDividersEnabled) {
        showDivider(LinearLayout.SHOW_DIVIDER_END, footerDividersEnabled);
    }

    private void showDivider(int which, boolean shown) {
        int showDividers = mItems.getShowDividers();
        mItems.setShowDividers(shown ? showDividers | which : showDividers & ~which);
    }

    private void bindItems() {
        int oldCount = mItems.getChildCount();
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < oldCount ? mItems.getChildAt(i) : null;
            View view = mAdapter.getView(i, old, mItems);
            if (view != old) {
                if (old != null) {
                    mItems.removeViewAt(i);
                }
                mItems.addView(view, i);
            }
        }
        while (mItems.getChildCount() > count) {
            mItems.removeViewAt(count);
        }
        mScrollToEnd = count > oldCount;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The new items have their places only now; scroll on the next frame.
        if (mScrollToEnd) {
            mScrollToEnd = false;
            mViewHelper.postOnAnimation(mScrollToEndRunnable);
        }
    }
}
