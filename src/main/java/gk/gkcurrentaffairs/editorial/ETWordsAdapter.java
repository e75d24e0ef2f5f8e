/*
 * Shows vocabulary entries as rows with the word, its meaning and an optional date, on top of
 * NativeAdsListAdapter, which receives the same list. Every row is built from item_vocub_list.
 * Binding wires three actions: delete reports the position and entry to OnClick, the speaker reads
 * the meaning through the app's text-to-speech, and tapping the row opens the translator for the
 * word.
 */
package gk.gkcurrentaffairs.editorial;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midanix.adapter.NativeAdsListAdapter;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;

public class ETWordsAdapter extends NativeAdsListAdapter {
    private final OnClick onClick;
    /**
     * The same list object is handed to the superclass, so both see the same entries.
     */
    private ArrayList<ETVocubModel> homeBeen;

    public ETWordsAdapter(Activity activity, ArrayList<ETVocubModel> mCategories, OnClick onClick) {
        super(activity, mCategories, 2131492971, null);
        this.homeBeen = mCategories;
        this.onClick = onClick;
    }

    @Override
    protected void onAbstractBindViewHolder(RecyclerView.ViewHolder holder, final int pos) {
        // Only ArticleViewHolder rows are bound here; any other holder type is left as the
        // superclass made it.
        if (holder instanceof ArticleViewHolder) {
            final ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
            // A position past the end of the list leaves the row untouched.
            if (homeBeen.size() > pos) {
                final ETVocubModel bean = homeBeen.get(pos);
                viewHolder.tvWord.setText(bean.getWord());

                viewHolder.tvMeaning.setText(bean.getMeaning());
                // The date shows in tvCount only when it is not empty; otherwise tvCount is
                // hidden.
                if (!TextUtils.isEmpty(bean.getDate())) {
                    viewHolder.tvCount.setText(bean.getDate());
                    viewHolder.tvCount.setVisibility(View.VISIBLE);

                } else {
                    viewHolder.tvCount.setVisibility(View.GONE);
                }
                viewHolder.llDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured at bind time, so onDelete receives the index
                        // the row had when it was last bound.
                        onClick.onDelete(pos, bean);
                    }
                });
                viewHolder.ivSpeak.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Speaks the meaning text currently shown in the row, not the word.
                        AppApplication.getInstance().getTextSpeech(viewHolder.itemView.getContext()).speakText(viewHolder.tvMeaning.getText().toString());
                    }
                });
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row tap passes the word, not the meaning, to the translator screen.
                        SupportUtil.openTranslatorActivity(viewHolder.itemView.getContext(), bean.getWord());
                    }
                });

            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder onAbstractCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View v1 = layoutInflater.inflate(R.layout.item_vocub_list, parent, false);
        // Every view type gets an ArticleViewHolder.
        viewHolder = new ArticleViewHolder(v1);
        return viewHolder;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View pItemView) {
            super(pItemView);
        }
    }

    /**
     * Looks up the row's views once at creation so binding does not repeat findViewById.
     */
    class ArticleViewHolder extends ViewHolder {
        private TextView tvCount, tvWord, tvMeaning;
        private final View ivSpeak;
        private LinearLayout llDelete;

        ArticleViewHolder(View pItemView) {
            super(pItemView);
            tvCount = pItemView.findViewById(R.id.tvCount);
            tvWord = pItemView.findViewById(R.id.tvWord);
            tvMeaning = pItemView.findViewById(R.id.tvMeaning);
            ivSpeak = pItemView.findViewById(R.id.ivSpeak);
            llDelete = pItemView.findViewById(R.id.llDelete);
        }

        /**
         * Static accessors expose the holder's private views to code outside the holder.
         */
        static TextView getTvCount(ETWordsAdapter.ArticleViewHolder viewHolder) {
            return viewHolder.tvCount;
        }

        static TextView getTvWord(ETWordsAdapter.ArticleViewHolder viewHolder) {
            return viewHolder.tvWord;
        }

        static TextView getTvMeaning(ETWordsAdapter.ArticleViewHolder viewHolder) {
            return viewHolder.tvMeaning;
        }

        static View getIvSpeak(ETWordsAdapter.ArticleViewHolder viewHolder) {
            return viewHolder.ivSpeak;
        }

        static LinearLayout getLlDelete(ETWordsAdapter.ArticleViewHolder viewHolder) {
            return viewHolder.llDelete;
        }
    }

    /**
     * Implemented by the screen that owns the list; it decides how a delete is carried out.
     */
    public interface OnClick {
        void onDelete(int pos, ETVocubModel bean);
    }

    static ETWordsAdapter.OnClick getOnClick(ETWordsAdapter pETWordsAdapter) {
        return pETWordsAdapter.onClick;
    }
}
