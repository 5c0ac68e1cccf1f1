/*
 * Reads the caller's list in place rather than a copy, so edits to it reach the rows once the
 * adapter is notified. listener is a public field that the constructor leaves null, so it must be
 * set before any row is tapped.
 */
package app.phynotes.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.phynotes.core.models.ChapterItem;

import com.tornerel.phynotes.R;

import java.util.ArrayList;

/**
 * The chapter list's rows: number and title. A tap on a row goes to listener.
 */
public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.ViewHolder> {

    public interface OnChapterClickListener {
        void OnChapterClick(int position, View view);
    }

    public OnChapterClickListener listener;
    public ArrayList<ChapterItem> chapters;
    public Context context;

    public ChapterAdapter(ArrayList<ChapterItem> chapters, Context context) {
        this.chapters = chapters;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.chapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        // number is a String such as "1.", so it is shown as text; an int here would be read as a
        // resource id.
        holder.numberText.setText(chapters.get(position).number);
        holder.titleText.setText(chapters.get(position).title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at tap time, not captured at bind time, so it stays current
                // if rows shift after binding.
                listener.OnChapterClick(holder.getAdapterPosition(), view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView numberText, titleText;

        /**
         * The two text views are looked up once per holder, so binding only sets text.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            numberText = itemView.findViewById(R.id.chapter_number);
            titleText = itemView.findViewById(R.id.chapter_title);
        }
    }
}
