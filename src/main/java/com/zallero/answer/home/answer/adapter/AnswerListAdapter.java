/*
 * Adapter for the answer grid. setData, setRightAnswerId, setBannerAd and setOnAnswerClickListener
 * feed it state. A tap records clickedPosition, redraws that cell through onBindViewHolder, where
 * it is coloured by comparing its id with rightAnswerId, and then calls the listener. The banner
 * is an extra last item that a span lookup stretches over the full grid width.
 */
package com.zallero.answer.home.answer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liquid.union.sdk.UnionBannerAd;
import com.zallero.answer.home.answer.entity.AnswerModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer grid: one cell per answer; a tapped answer turns green when it is the right one and
 * red otherwise; a masked wrong answer is greyed out; a banner ad, when there is one, follows the
 * answers across the whole row.
 */
public class AnswerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Positions below answers.size() are answers; the one position after them, when present, is
     * the banner.
     */
    private static final int TYPE_ANSWER = 0;
    private static final int TYPE_BANNER = 1;

    public interface OnAnswerClickListener {
        void onAnswerClick(int position);
    }

    private final Context context;
    private List<AnswerModule> answers = new ArrayList<>();
    private String rightAnswerId;
    private OnAnswerClickListener listener;
    private UnionBannerAd bannerAd;
    /**
     * -1 means no answer has been tapped; setData resets it so a new question starts unmarked.
     */
    private int clickedPosition = -1;

    public AnswerListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<AnswerModule> answers) {
        this.answers = answers;
        clickedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * This does not redraw anything, so it must be set before the user taps. A null id makes every
     * tapped answer red.
     */
    public void setRightAnswerId(String rightAnswerId) {
        this.rightAnswerId = rightAnswerId;
    }

    public void setOnAnswerClickListener(OnAnswerClickListener listener) {
        this.listener = listener;
    }

    public void setBannerAd(UnionBannerAd bannerAd) {
        this.bannerAd = bannerAd;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The banner adds an item only when the ad has a view: 4 answers plus a loaded banner give
        // 5 items, without it 4.
        return answers.size() + (bannerAd != null && bannerAd.getView() != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < answers.size() ? TYPE_ANSWER : TYPE_BANNER;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Only a GridLayoutManager present at attach time gets the lookup; it must be set on the
        // RecyclerView before the adapter.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) recyclerView.getLayoutManager();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The banner spans every column, for example both cells of a 2-column grid,
                    // while each answer takes one.
                    return getItemViewType(position) == TYPE_BANNER ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_ANSWER) {
            TextView text = new TextView(context);
            text.setGravity(Gravity.CENTER);
            text.setTextSize(16);
            text.setPadding(12, 28, 12, 28);
            view = text;
        } else {
            view = new FrameLayout(context);
        }
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(12, 12, 12, 12);
        view.setLayoutParams(params);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the plain
        // view.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_BANNER) {
            FrameLayout container = (FrameLayout) holder.itemView;
            View adView = bannerAd.getView();
            container.removeAllViews();
            // A view can have only one parent. The ad view may still sit in another holder's
            // container, and adding it without detaching would throw.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.addView(adView);
            return;
        }
        AnswerModule answer = answers.get(position);
        TextView text = (TextView) holder.itemView;
        text.setText(answer.getAnswer_name());
        boolean masked = answer.getWrong_mask() == 1;
        // Strike-through is set or cleared every time because recycled cells keep the paint flags
        // of the answer they showed before.
        text.setPaintFlags(masked ? text.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG : text.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        // The tapped cell turns green only when its non-null answer_id equals rightAnswerId, and
        // red in every other case.
        if (position == clickedPosition) {
            boolean right = answer.getAnswer_id() != null && answer.getAnswer_id().equals(rightAnswerId);
            text.setBackgroundColor(right ? Color.parseColor("#4CAF50") : Color.parseColor("#F44336"));
            text.setTextColor(Color.WHITE);
        } else {
            text.setBackgroundColor(masked ? Color.parseColor("#DDDDDD") : Color.parseColor("#FFF3E0"));
            text.setTextColor(masked ? Color.GRAY : Color.parseColor("#333333"));
        }
        text.setOnClickListener(v -> {
            // The position is read at tap time because items may have moved since binding;
            // NO_POSITION means the item is being removed or updated.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            // The cell is redrawn in its tapped colours before the listener runs.
            clickedPosition = pos;
            notifyItemChanged(pos);
            if (listener != null) {
                listener.onAnswerClick(pos);
            }
        });
    }
}
