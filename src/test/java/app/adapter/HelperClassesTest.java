/*
 * Robolectric tests that build the load-more footer, a drag-and-swipe callback and the
 * StringBuilders helpers directly and check their effect on real views and strings. The footer
 * test sets each of the four states in turn and checks which child is visible, then wires a
 * LoadMoreHolder in Fail state to a LoadMoreRetryListener and clicks it. The drag test puts a
 * header before one data row so that adapter positions 0 and 1 give different view types. The last
 * test checks that appendTwo changes the builder it was given.
 */
package app.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import app.adapter.drag.DragSwipeCallback;
import app.adapter.loadmore.DefaultLoadMoreView;
import app.adapter.loadmore.LoadMoreState;
import app.adapter.loadmore.holder.LoadMoreHolder;
import app.adapter.loadmore.holder.LoadMoreRetryListener;
import app.util.StringBuilders;
import ui.ids.ViewIds;

/** The load-more footer, the drag-and-swipe callback and StringBuilders as a caller uses them. */
@RunWith(RobolectricTestRunner.class)
public class HelperClassesTest {

    /**
     * IDS and STATES are parallel: STATES[i] must show IDS[i], so reordering one without the other
     * breaks the loop below.
     */
    private static final int[] IDS = {ViewIds.load_more_loading_view, ViewIds.load_more_load_fail_view,
            ViewIds.load_more_load_complete_view, ViewIds.load_more_load_end_view};
    private static final LoadMoreState[] STATES = {LoadMoreState.Loading, LoadMoreState.Fail,
            LoadMoreState.Complete, LoadMoreState.End};

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The shown view must be VISIBLE and the other three GONE; Fail, for example, shows the fail
     * view and hides loading, complete and end.
     */
    private static void assertShows(BaseViewHolder footer, int shown) {
        for (int id : IDS) {
            assertEquals(id == shown ? View.VISIBLE : View.GONE, footer.getView(id).getVisibility());
        }
    }

    @Test
    public void footerShowsOnlyItsStateAndRetryMovesFailToLoading() {
        DefaultLoadMoreView loadMoreView = new DefaultLoadMoreView();
        BaseViewHolder footer = new BaseViewHolder(loadMoreView.getRootView(new FrameLayout(context)));
        for (int i = 0; i < STATES.length; i++) {
            loadMoreView.setLoadMoreStatus(footer, STATES[i]);
            assertShows(footer, IDS[i]);
        }

        // A one-element array lets the lambda increment a count that the test reads afterwards.
        int[] loads = {0};
        LoadMoreHolder holder = new LoadMoreHolder();
        holder.loadMoreView = loadMoreView;
        holder.viewHolder = footer;
        holder.loadMoreListener = () -> loads[0]++;
        // The state and the footer are both set to Fail so the click starts from a failed footer.
        holder.state = LoadMoreState.Fail;
        loadMoreView.setLoadMoreStatus(footer, holder.state);
        footer.itemView.setOnClickListener(new LoadMoreRetryListener(holder));

        // A retry is expected to switch the holder to Loading, show the loading view and call the
        // listener once.
        footer.itemView.performClick();

        assertEquals(LoadMoreState.Loading, holder.state);
        assertShows(footer, ViewIds.load_more_loading_view);
        assertEquals(1, loads[0]);
    }

    @Test
    public void dragSwipeFlagsForRowsNoneForHeaderAndClearViewResetsTags() {
        DragSwipeCallback callback = new DragSwipeCallback() {
            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        };
        callback.dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        callback.swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(
                android.R.layout.simple_list_item_1, new ArrayList<>(Arrays.asList("row"))) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
            }
        };
        // The header takes adapter position 0, so the single data row sits at position 1.
        adapter.addHeaderView(new TextView(context));
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        RecyclerView.ViewHolder header = adapter.createViewHolder(recyclerView, adapter.getItemViewType(0));
        RecyclerView.ViewHolder row = adapter.createViewHolder(recyclerView, adapter.getItemViewType(1));

        // A data row gets both flag sets packed by makeMovementFlags, while the header gets 0, so
        // it can be neither dragged nor swiped.
        assertEquals(ItemTouchHelper.Callback.makeMovementFlags(callback.dragFlags, callback.swipeFlags),
                callback.getMovementFlags(recyclerView, row));
        assertEquals(0, callback.getMovementFlags(recyclerView, header));

        // The tags are set to true first, so the asserts prove clearView writes false rather than
        // leaving them as they were.
        row.itemView.setTag(ViewIds.BaseQuickAdapter_dragging_support, true);
        row.itemView.setTag(ViewIds.BaseQuickAdapter_swiping_support, true);
        callback.clearView(recyclerView, row);
        assertEquals(false, row.itemView.getTag(ViewIds.BaseQuickAdapter_dragging_support));
        assertEquals(false, row.itemView.getTag(ViewIds.BaseQuickAdapter_swiping_support));
    }

    @Test
    public void stringBuildersAppendAndConcat() {
        StringBuilder sb = new StringBuilder("Chapter");
        // The builder returns the joined text and keeps it, as the next assert shows.
        assertEquals("Chapter 3", StringBuilders.appendTwo(sb, " ", "3"));
        assertEquals("Chapter 3", sb.toString());
        assertEquals("Lesson 2 of 5", StringBuilders.concatWithInt("Lesson ", 2, " of 5").toString());
    }
}
