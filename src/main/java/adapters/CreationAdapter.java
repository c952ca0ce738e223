/*
 * Backs a RecyclerView with a list of CreationItem. onCreateViewHolder inflates one
 * layout_creation_item row per holder, and the ViewHolder looks up its five views once.
 * onBindViewHolder fills those views from the item at the given position and has Glide load that
 * item's path into the thumbnail. Tapping a row starts VideoPlayActivity from the held activity,
 * with the path in the "pathVideo" extra. The adapter keeps the list it was given, so the row
 * count and contents always come straight from it.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravonix.glitch.effects.R;
import com.bravonix.glitch.effects.activity.VideoPlayActivity;
import com.bumptech.glide.Glide;

import java.util.List;

import models.CreationItem;

/**
 * MyCreation's list: thumbnail, name, size, date and duration; a tap plays the file.
 */
public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.ViewHolder> {
    public Context context;
    public List<CreationItem> items;
    public Activity activity;

    public CreationAdapter(Context context, List<CreationItem> items, Activity activity) {
        this.context = context;
        this.items = items;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_creation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the click listener below captures this row's item; when the holder is recycled,
        // the next bind sets a new listener that replaces the old one.
        final CreationItem item = items.get(position);
        holder.name.setText(item.name);
        holder.size.setText(item.size);
        holder.date.setText(item.date);
        holder.duration.setText(item.duration);
        // Glide.with(context) ties the load to that context, and the image source is the item's
        // file path.
        Glide.with(context).load(item.path).into(holder.thumbnail);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, VideoPlayActivity.class);
                intent.putExtra("pathVideo", item.path);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list directly, so an empty list shows no rows.
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public TextView name, size, date, duration;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The views are found once per holder, not on every bind.
            thumbnail = itemView.findViewById(R.id.ivThumbnail);
            name = itemView.findViewById(R.id.tvName);
            size = itemView.findViewById(R.id.tvSize);
            date = itemView.findViewById(R.id.tvDate);
            duration = itemView.findViewById(R.id.tvDuration);
        }
    }
}
