/*
 * Lists MCQ categories with a name, an image and an optional checkbox, and passes the position of
 * each row tap to OnCustomClick. Selection state lives in the catSel array shared with the caller.
 * The adapter only reads that array to tick checkboxes and never writes to it, so the caller must
 * update it and refresh the list. The framework bind casts to the nested ViewHolder, and the
 * overload fills only ArticleViewHolder rows.
 */
package gk.gkcurrentaffairs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.landelio.bean.MCQCategoryBean;

import gk.gkcurrentaffairs.AppApplication;
import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;

public class SelectCatAdapter extends RecyclerView.Adapter {

    private boolean isMultiSelect = false;
    private ArrayList<MCQCategoryBean> categoryBeen;
    private OnCustomClick onCustomClick;
    /**
     * catSel is indexed by adapter position, so in multi-select mode it must be at least as long
     * as categoryBeen.
     */
    private boolean[] catSel;
    private String imageUrl;

    public SelectCatAdapter(ArrayList<MCQCategoryBean> categoryBeen,
                            OnCustomClick onCustomClick, boolean[] catSel, String imageUrl){
        this.categoryBeen = categoryBeen;
        this.onCustomClick = onCustomClick;
        this.catSel = catSel;
        this.imageUrl = imageUrl;
    }

    @Override
    public int getItemCount() {
        return categoryBeen.size();
    }

    /**
     * Checkbox visibility is decided when each holder is created, so this must be called before
     * the list is first laid out for the checkboxes to appear.
     */
    public void setMultiSelect(boolean multiSelect) {
        isMultiSelect = multiSelect;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(ViewHolder holder, int position){

        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
            MCQCategoryBean categoryBean = categoryBeen.get(position);
            viewHolder.position = position;
            viewHolder.category.setText(categoryBean.getCategoryName().trim());

            // With no image URL, each row uses its bean's drawable resource. Otherwise every row
            // loads the same imageUrl and shows mcq_default until it arrives.
            if(SupportUtil.isEmptyOrNull(imageUrl)){
                viewHolder.mainImage.setImageResource(categoryBean.getCategoryImage());
            }else {
                AppApplication.getInstance().getPicasso()
                        .load(imageUrl)
                        .placeholder(R.drawable.mcq_default)
                        .into(viewHolder.mainImage);
            }

            // Outside multi-select mode the checkbox state is left as it is.
            if(isMultiSelect)
                viewHolder.checkBox.setChecked(catSel[position]);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_select_cat_layout, parent, false);

        return new ArticleViewHolder(view, onCustomClick);
    }

    class ArticleViewHolder extends ViewHolder implements View.OnClickListener {

        TextView category;
        CheckBox checkBox;
        OnCustomClick onClick;
        ImageView mainImage;
        int position;

        public ArticleViewHolder(View itemView, OnCustomClick onClick) {
            super(itemView);

            this.onClick = onClick;
            category = itemView.findViewById(R.id.tvCategory);
            mainImage = itemView.findViewById(R.id.mainImage);
            checkBox = itemView.findViewById(R.id.checkbox);

            itemView.setOnClickListener(this);

            if(isMultiSelect){
                checkBox.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onClick(View v) {

            // Only the position is reported; toggling catSel and rebinding are left to the
            // callback.
            onClick.onCustomItemClick(position);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface OnCustomClick{
        void onCustomItemClick(int position);
    }

}
