/*
 * Builds its cells from a list copied once out of the caller's page set, so later changes to that
 * set appear only in a new adapter. Each cell is a single text view bound to one page.
 */
package app.phynotes.core.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tornerel.phynotes.R;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * One cell a bookmarked page, in ascending order. A tap on a cell tells listener its page.
 */
public class BookmarkAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnBookmarkClickListener {
        void OnBookmarkClick(int page);
    }

    public Context context;
    public ArrayList<Integer> pages;
    public OnBookmarkClickListener listener;

    public BookmarkAdapter(Context context, TreeSet<Integer> pages, OnBookmarkClickListener listener) {
        this.context = context;
        // Copying the TreeSet keeps its ascending order, so position 0 holds the lowest page: {5,
        // 2, 9} gives cells 2, 5, 9.
        this.pages = new ArrayList<>(pages);
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.bookmark_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int page = pages.get(position);
        ((TextView) holder.itemView).setText(String.valueOf(page));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnBookmarkClick(page);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}
