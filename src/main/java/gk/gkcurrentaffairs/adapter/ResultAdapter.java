/*
 * Lists test results from ResultBean entries, showing title, category and date, and then either
 * the score and time taken or a not-completed marker. Each row has three click targets: the row
 * itself, a solution button and a reattempt button. Each target maps to one of the OnCustomClick
 * type constants, which is sent back with the row position. The framework bind method casts to the
 * nested ViewHolder and forwards to an overload that fills only ArticleViewHolder rows, the only
 * kind onCreateViewHolder makes.
 */
package gk.gkcurrentaffairs.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.ResultBean;

import java.util.ArrayList;

public class ResultAdapter extends RecyclerView.Adapter {

    private ArrayList<ResultBean> resultBeen;
    private OnCustomClick onCustomClick;
    private String catName;

    public ResultAdapter(ArrayList<ResultBean> resultBeen, OnCustomClick onCustomClick, String catName){
        this.resultBeen = resultBeen;
        this.onCustomClick = onCustomClick;
        this.catName = catName;
    }

    @Override
    public int getItemCount() {
        return resultBeen.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast is to this adapter's own ViewHolder, which every holder created here extends.
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(ViewHolder holder, int position){

        if (holder instanceof ArticleViewHolder) {
            ArticleViewHolder viewHolder = (ArticleViewHolder) holder;
            ResultBean resultBean = resultBeen.get(position);
            viewHolder.position = position;
            viewHolder.title.setText(resultBean.getTitle().trim());
            // The category line is the name given at construction, a " | " separator, then the
            // result's date.
            viewHolder.category.setText(catName + " | " + resultBean.getDate());

            // Both branches set the visibility of all three views, so a recycled row from the
            // other state is fully reset.
            if(resultBean.isCompleted()){

                // The score is correct answers over total questions, so 7 correct out of 10 shows
                // 7/10.
                viewHolder.score.setText(resultBean.getCorrectAns() + "/" + resultBean.getNumberQue());
                viewHolder.time.setText(resultBean.getTimeTaken());

                viewHolder.resultData.setVisibility(View.VISIBLE);
                viewHolder.notCompleted.setVisibility(View.GONE);
                viewHolder.btSolution.setVisibility(View.VISIBLE);

            }else {
                viewHolder.resultData.setVisibility(View.GONE);
                viewHolder.btSolution.setVisibility(View.GONE);
                viewHolder.notCompleted.setVisibility(View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.item_result_layout, parent, false);

        return new ArticleViewHolder(view, onCustomClick);
    }

    class ArticleViewHolder extends ViewHolder implements View.OnClickListener {

        TextView title, category, score, time;
        View notCompleted, btSolution, resultData;
        OnCustomClick onClick;
        int position;

        public ArticleViewHolder(View itemView, OnCustomClick onClick) {
            super(itemView);

            this.onClick = onClick;
            title = itemView.findViewById(R.id.title);
            category = itemView.findViewById(R.id.category);
            score = itemView.findViewById(R.id.score);
            time = itemView.findViewById(R.id.time);
            notCompleted = itemView.findViewById(R.id.notCompleted);
            resultData = itemView.findViewById(R.id.resultData);

            itemView.setOnClickListener(this);

            btSolution = itemView.findViewById(R.id.btSolution);
            // The row view and both buttons share this holder as their listener, and onClick tells
            // them apart by view id.
            btSolution.setOnClickListener(this);

            itemView.findViewById(R.id.btReattempt).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Button ids are checked first. Any other view counts as a row tap, which reports
            // TYPE_RESULT only for a completed test, so tapping an unfinished row does nothing.
            if(v.getId() == R.id.btReattempt){
                onClick.onCustomItemClick(position, OnCustomClick.TYPE_TEST);
            }else if(v.getId() == R.id.btSolution){
                onClick.onCustomItemClick(position, OnCustomClick.TYPE_SOLUTION);

            }else if(resultBeen.get(position).isCompleted()){
                onClick.onCustomItemClick(position, OnCustomClick.TYPE_RESULT);
            }
        }
    }

    /**
     * This common base type lets onCreateViewHolder declare one return type and lets the
     * forwarding bind method cast to it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The type constants tell the caller which action was chosen for the row at the given
     * position.
     */
    public interface OnCustomClick{

        int TYPE_TEST= 0;
        int TYPE_RESULT = 1;
        int TYPE_SOLUTION = 2;

        void onCustomItemClick(int position, int type);
    }

}
