// Stand-in for the support library's RecyclerView: a ScrollView holding a vertical column of rows,
// each row a horizontal LinearLayout of the layout manager's span count of item views. Every
// position gets its own holder (no recycling), rebuilt when the adapter, manager or data change.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {

    public static abstract class LayoutManager {
        final int spanCount;

        LayoutManager(int spanCount) {
            this.spanCount = Math.max(1, spanCount);
        }
    }

    public static abstract class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The position this holder was last bound to, or -1 before binding. */
        public final int getAdapterPosition() {
            return position;
        }
    }

    public static abstract class Adapter<VH extends ViewHolder> {
        private RecyclerView attached;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public int getItemViewType(int position) {
            return 0;
        }

        /** Rebuilds the attached list. */
        public void notifyDataSetChanged() {
            // Rebuilds within this call, while the support library only requests a layout and
            // rebinds on the next pass.
            if (attached != null) {
                attached.rebuild();
            }
        }
    }

    private final LinearLayout rows;
    private Adapter<ViewHolder> adapter;
    private LayoutManager layoutManager;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.attached = null;
        }
        this.adapter = (Adapter<ViewHolder>) adapter;
        if (adapter != null) {
            adapter.attached = this;
        }
        rebuild();
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        rebuild();
    }

    /** Every item is built up front, so a fixed size changes nothing here. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /** Scrolls the row holding that position to the top. */
    public void scrollToPosition(int position) {
        if (layoutManager == null) {
            return;
        }
        View row = rows.getChildAt(position / layoutManager.spanCount);
        if (row != null) {
            // Before the first layout every row's top is 0, so this scrolls to the top, while the
            // support library keeps the position and applies it at the next layout.
            scrollTo(0, row.getTop());
        }
    }

    private void rebuild() {
        rows.removeAllViews();
        if (adapter == null || layoutManager == null) {
            return;
        }
        LinearLayout row = null;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            if (position % layoutManager.spanCount == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                rows.addView(row, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            ViewHolder holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            row.addView(holder.itemView, columnParams(holder.itemView.getLayoutParams()));
        }
    }

    /** An equal share of the row's width, keeping the item's own height and margins. */
    private static LinearLayout.LayoutParams columnParams(ViewGroup.LayoutParams own) {
        int height = own == null ? LinearLayout.LayoutParams.WRAP_CONTENT : own.height;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, height, 1f);
        if (own instanceof MarginLayoutParams) {
            MarginLayoutParams margins = (MarginLayoutParams) own;
            params.setMargins(margins.leftMargin, margins.topMargin, margins.rightMargin, margins.bottomMargin);
        }
        return params;
    }
}
