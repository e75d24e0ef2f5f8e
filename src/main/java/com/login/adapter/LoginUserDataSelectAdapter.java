/*
 * Lists the values a profile entry can take and lets the user narrow them with a search term. The
 * adapter keeps the full list in allItems and the shown subset in items. The Filter always
 * searches allItems and replaces items, so results widen again as the term gets shorter. The
 * checked row follows setSelectedModel and is matched by id; a tap only reports the value to the
 * listener.
 */
package com.login.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.config.R;
import com.login.model.LoginUserDataSelectModel;
import com.payment.util.UserDataSelectListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The values a user picks a profile entry from (a class, a stream, ...); the search filters them by
 * title and the stored choice is checked. A tap reports the value.
 */
public class LoginUserDataSelectAdapter extends RecyclerView.Adapter<LoginUserDataSelectAdapter.ViewHolder> implements Filterable {

    private final Activity activity;
    /**
     * Every value given; the filter always searches this list.
     */
    private final List<LoginUserDataSelectModel> allItems = new ArrayList<>();
    /**
     * The values currently shown, bound by position.
     */
    private final List<LoginUserDataSelectModel> items = new ArrayList<>();
    private final UserDataSelectListener listener;
    /**
     * Null means no row is checked.
     */
    private LoginUserDataSelectModel selectedModel;

    public LoginUserDataSelectAdapter(Activity activity, List<LoginUserDataSelectModel> items, UserDataSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.allItems.addAll(items);
        this.items.addAll(items);
    }

    /**
     * Replaces both lists, so any search result in effect is dropped and all the new values show.
     */
    public void refreshList(List<LoginUserDataSelectModel> list) {
        allItems.clear();
        allItems.addAll(list);
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setSelectedModel(LoginUserDataSelectModel model) {
        this.selectedModel = model;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.lib_login_item_user_data_select, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LoginUserDataSelectModel model = items.get(position);
        holder.tvTitle.setText(model.getTitle());
        // Matched by id rather than by object, so a selection taken from an earlier list still
        // checks the same entry.
        holder.tvTitle.setChecked(selectedModel != null && selectedModel.getId() == model.getId());
        // The tapped row becomes checked only when setSelectedModel is called.
        holder.itemView.setOnClickListener(v -> listener.onUserDataSelect(model));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // A null or blank term becomes "", which every title contains, so all values come
                // back. Locale.ROOT keeps case folding the same in every device language: "sci"
                // matches "Science" and "Computer Science".
                String query = constraint == null ? "" : constraint.toString().trim().toLowerCase(Locale.ROOT);
                List<LoginUserDataSelectModel> filtered = new ArrayList<>();
                for (LoginUserDataSelectModel model : allItems) {
                    if (model.getTitle().toLowerCase(Locale.ROOT).contains(query)) {
                        filtered.add(model);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filtered;
                results.count = filtered.size();
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Android's Filter runs this on the main thread after performFiltering ran on a
                // worker, so items changes only on the thread that binds from it.
                items.clear();
                items.addAll((List<LoginUserDataSelectModel>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CheckedTextView tvTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.lib_login_tv_item_title);
        }
    }
}
