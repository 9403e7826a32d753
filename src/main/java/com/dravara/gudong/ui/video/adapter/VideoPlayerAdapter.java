/*
 * Binds each VideoDetail into a full-screen player item: the cover image, title, summary and up to
 * three comma-separated category tags. The share, read and back buttons and the seek bar use
 * listeners that the owner supplies. convert reads those listener fields at bind time, so both
 * setters must be called before items are bound; a later change only reaches items bound after it.
 * Touches on the progress box go through ProgressTouchListener, which rewrites them onto the seek
 * bar so the bar can be dragged from a taller area.
 */
package com.dravara.gudong.ui.video.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bumptech.glide.Glide;
import com.qb.gudong.R;
import com.dravara.common.widget.rv.CommonAdapter;
import com.dravara.common.widget.rv.base.ViewHolder;
import com.dravara.gudong.model2.VideoDetail;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerAdapter extends CommonAdapter<VideoDetail> {
    /**
     * One listener is shared by the share, read and back buttons, so the handler has to tell them
     * apart by the clicked view; it stays null until setOnBackIconClickedListener is called.
     */
    private View.OnClickListener backClickListener;
    private SeekBar.OnSeekBarChangeListener seekBarListener;

    /**
     * Starts with an empty item list and the default player item layout.
     */
    public VideoPlayerAdapter(Context context) {
        this(context, R.layout.item_video_player, new ArrayList<>());
    }

    public VideoPlayerAdapter(Context context, int layoutId, List<VideoDetail> data) {
        super(context, layoutId, data);

    }

    @Override
    protected void convert(ViewHolder holder, VideoDetail item, int position) {

        // A null or empty cover URL hides the cover with INVISIBLE, which keeps its layout space.
        // Both branches set visibility because holders are reused and may still hold the previous
        // item's state.
        if (TextUtils.isEmpty(item.getVideoDefaultImg())) {
            holder.getView(R.id.video_player_cover).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.video_player_cover).setVisibility(View.VISIBLE);

            Glide.with(context)
                    .load(item.getVideoDefaultImg())
                    .into((ImageView) holder.getView(R.id.video_player_cover));
        }
        holder.setText(R.id.activity_video_title_1, item.getBookName());
        holder.setText(R.id.activity_video_title_2, item.getBookSummary());

        // A null or empty category string gives null and no tags are shown; "a,b,c,d" splits into
        // four, of which only the first three are used.
        String[] tags = TextUtils.isEmpty(item.getCategoryStr()) ? null : item.getCategoryStr().split(",");

        // All three tags are reset first so a reused holder does not keep tags from an earlier
        // item when this item has fewer.
        holder.setVisibility(R.id.activity_video_tag_1, View.INVISIBLE);
        holder.setVisibility(R.id.activity_video_tag_2, View.INVISIBLE);
        holder.setVisibility(R.id.activity_video_tag_3, View.INVISIBLE);

        if (tags != null) {
            if (tags.length > 0) {
                holder.setVisibility(R.id.activity_video_tag_1, View.VISIBLE);
                holder.setText(R.id.activity_video_tag_1, tags[0]);
                // An alpha of 0x96 is 150 out of 255, about 59 percent opaque.
                holder.getView(R.id.activity_video_tag_1).getBackground().setAlpha(0x96);
            }
            if (tags.length > 1) {
                holder.setVisibility(R.id.activity_video_tag_2, View.VISIBLE);
                holder.setText(R.id.activity_video_tag_2, tags[1]);
                holder.getView(R.id.activity_video_tag_2).getBackground().setAlpha(0x96);
            }
            if (tags.length > 2) {
                holder.setVisibility(R.id.activity_video_tag_3, View.VISIBLE);
                holder.setText(R.id.activity_video_tag_3, tags[2]);
                holder.getView(R.id.activity_video_tag_3).getBackground().setAlpha(0x96);
            }
        }


        holder.setOnClickListener(R.id.activity_video_share, backClickListener);
        holder.setOnClickListener(R.id.activity_video_read, backClickListener);
        holder.setOnClickListener(R.id.video_player_back, backClickListener);
        // A new touch listener is created on every bind, holding the holder it was bound with.
        holder.setOnTouchListener(R.id.video_player_progress_box, new ProgressTouchListener(holder));
        ((SeekBar) holder.getView(R.id.video_player_progress)).setOnSeekBarChangeListener(seekBarListener);

    }

    public void setOnBackIconClickedListener(View.OnClickListener clickListener) {
        this.backClickListener = clickListener;
    }

    public void setSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        this.seekBarListener = listener;
    }

    private final class ProgressTouchListener implements View.OnTouchListener {

        ViewHolder holder;

        public ProgressTouchListener(ViewHolder viewHolder) {
            this.holder = viewHolder;
        }

        public void bindViewHolder(ViewHolder viewHolder) {
            this.holder = viewHolder;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // getHitRect gives the bar's bounds in its parent's coordinates, and the event's x and
            // y are compared against them.
            Rect seekBarRect = new Rect();
            holder.getView(R.id.video_player_progress).getHitRect(seekBarRect);
            // only handle touches within 500px above or below the seek bar
            if (event.getY() < seekBarRect.top - 500 || event.getY() > seekBarRect.bottom + 500) {
                // Returning false lets other handlers take the touch. For example, with a bar top
                // of 40 and a bottom of 61, any y above 561 or below -460 is refused.
                return false;
            }

            // y is always the bar's vertical middle, so the finger's height does not matter.
            // Integer division applies: height 21 gives 10.
            float y = seekBarRect.height() / 2;

            // x is made relative to the bar and clamped to it. With a left of 30 and a width of
            // 600, a touch at 10 becomes 0 and a touch at 700 becomes 600.
            float x = event.getX() - seekBarRect.left;
            if (x < 0) {
                x = 0;
            } else if (x > seekBarRect.width()) {
                x = seekBarRect.width();
            }

            // forward a copy of the event moved onto the seek bar's vertical center,
            // with x relative to the seek bar and clamped to its width
            MotionEvent transformedEvent = MotionEvent.obtain(
                    event.getDownTime(),
                    event.getEventTime(),
                    event.getAction(),
                    x,
                    y,
                    event.getMetaState());
            // The bar's own result is returned; per Android's touch rules, returning false on a
            // down event stops the rest of that gesture from arriving here.
            boolean handled = holder.getView(R.id.video_player_progress).onTouchEvent(transformedEvent);
            // The copy came from MotionEvent's pool via obtain, so it goes back once the bar has
            // handled it.
            transformedEvent.recycle();
            return handled;
        }

    }
}
