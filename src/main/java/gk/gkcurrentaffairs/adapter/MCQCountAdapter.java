/*
 * Shows one numbered cell per question, numbered 1 to totalQue, coloured from the dataAns status
 * codes. In list mode each cell also shows its question text in a WebView taken from data. A tap
 * on the cell, or a finger lift on its WebView, sends the zero-based position to OnItemClick. The
 * cell at count - 1 shows a position marker. setCount and setGridView only change fields, so the
 * caller must refresh the list for the change to appear.
 */
package gk.gkcurrentaffairs.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.MockTestBean;

import java.util.ArrayList;

public class MCQCountAdapter extends RecyclerView.Adapter<MCQCountAdapter.MyViewHolder>  {

    /**
     * The item count comes from totalQue alone, not from the sizes of data or dataAns; the bounds
     * check in onBindViewHolder and the catch in handleMode cover cells beyond those lists.
     */
    private int totalQue;
    private OnItemClick onItemClick;
    private ArrayList<Integer> dataAns;
    /**
     * One-based: with count 3 the marker appears on the third cell, at position 2.
     */
    private int count;
    /**
     * Grid mode is the default and hides every question WebView.
     */
    private Boolean isGridView = true;
    private ArrayList<MockTestBean> data = null;
    /**
     * When false, correct and wrong answers both get the plain blue circle, so correctness is not
     * shown; when true they get a filled blue or a filled red circle.
     */
    private boolean seeAnswer;

    /**
     * This constructor leaves data null, so list mode with it hides every WebView.
     */
    public MCQCountAdapter (int count, int totalQue, OnItemClick onItemClick, ArrayList<Integer> dataAns, boolean seeAnswer) {
        this.count = count;
        this.totalQue = totalQue;
        this.onItemClick = onItemClick;
        this.dataAns = dataAns;
        this.seeAnswer = seeAnswer;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_mcq_count, parent, false);
        return new MyViewHolder(view, viewType, onItemClick);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Labels are one-based: position 0 shows "1".
        String str = "" + (position + 1);
        holder.title.setText(str);

        handleMode(position,holder.title);

        holder.position = position;
        holder.vPosition.setVisibility(position == count - 1 ? View.VISIBLE : View.GONE);
        if (isGridView)
        {
            holder.wvDetail.setVisibility(View.GONE);
        }
        else
        {
            if (data == null || position >= data.size())
            {
                holder.wvDetail.setVisibility(View.GONE);
            }
            else
            {
                // Each cell shows the question at its own position; cells beyond data stay hidden.
                setDataWebView(holder.wvDetail,data.get(position).getOptionQuestion());
                holder.wvDetail.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return totalQue;
    }

    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {

        public int position;
        TextView title;
        View vPosition;
        OnItemClick onItemClick;
        int color;
        private final WebView wvDetail;

        public MyViewHolder(View itemView, int viewType, OnItemClick onItemClick) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.rmc_tv_title);
            wvDetail = itemView.findViewById(R.id.lipi_wv_detail);
            vPosition = itemView.findViewById(R.id.v_position);
            this.onItemClick = onItemClick;
            itemView.setOnClickListener(this);
            if (viewType == 0) {
                color = title.getCurrentTextColor();
            }

            // The WebView would otherwise take touches meant for the cell, so it gets its own
            // listener that turns a finger lift into an item click.
            wvDetail.setOnTouchListener(this);
        }

        @Override
        public void onClick(View v) {
            if (onItemClick != null) {
                onItemClick.OnItemClick(position);
            }
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // Returning true for down, move, cancel and outside claims the whole gesture, so the
            // WebView does not scroll on it; only ACTION_UP fires the callback, and unlike onClick
            // it does not check onItemClick for null.
            switch (motionEvent.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    break;
                case MotionEvent.ACTION_UP:
                    onItemClick.OnItemClick(position);
                    break;
                default:
                    return false;
            }
            return true;
        }
    }

    public void setGridView(boolean isGridView) {
        this.isGridView = isGridView;
    }


    /**
     * Sets the display mode and question data up front; data may be shorter than totalQue, and the
     * extra cells keep their WebView hidden.
     */
    public MCQCountAdapter (Boolean  isGridView, ArrayList<MockTestBean> data, int count, int totalQue, OnItemClick onItemClick, ArrayList<Integer> dataAns, boolean seeAnswer) {
        this.isGridView = isGridView;
        this.data = data;
        this.count = count;
        this.totalQue = totalQue;
        this.onItemClick = onItemClick;
        this.dataAns = dataAns;
        this.seeAnswer = seeAnswer;
    }

    public void setCount(int count) {
        this.count = count;
    }

    private String htmlData(String text) {
        // The text is inserted without escaping, so any markup in a question is rendered as HTML,
        // always in black on the page default.
        String header = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><html><head><meta http-equiv=\"content-type\" " +
                "content=\"text/html; charset=utf-8\" /><style type=\"text/css\">body{color: #000; font-size:large; font-family:roboto_regular; }</style><head><body>";
        String footer = "</body></html>";
        return header + text + footer;
    }

    public void setDataWebView(WebView view, String data){
        // The base URL resolves relative references in the question HTML against the app's asset
        // folder.
        view.loadDataWithBaseURL("file:///android_asset/", htmlData(data),"text/html", "UTF-8", null);
    }

    public interface OnItemClick {
        void OnItemClick(int pos);
    }

    // 0: not answered, 1: correct, 2: wrong
    private void handleMode(int position, TextView textView)
    {
        // dataAns.get throws for a position past the end of the list, and the catch draws that
        // cell as unanswered; with totalQue 10 and 8 codes, cells 9 and 10 come out grey.
        try {
            int i = dataAns.get(position);

            switch (i)
        {
            case 0:
                textView.setTextColor(Color.BLACK);
                textView.setBackgroundResource(R.drawable.ic_circle_gray);
                break;
            case 1:
                textView.setTextColor(Color.WHITE);
                // A correct answer gets a filled blue circle only when seeAnswer is set; otherwise
                // it shares the outline blue used for wrong answers.
                textView.setBackgroundResource(seeAnswer ? R.drawable.ic_blue_circle_filed : R.drawable.ic_blue_circle);
                break;
            case 2:
                textView.setTextColor(Color.WHITE);
                textView.setBackgroundResource(seeAnswer ? R.drawable.ic_redcircle_fill : R.drawable.ic_blue_circle);
                break;
            // Any code other than 0, 1 or 2 is drawn the same as unanswered.
            default:
                textView.setTextColor(Color.BLACK);
                textView.setBackgroundResource(R.drawable.ic_circle_gray);
                break;
        }
        }
        catch (IndexOutOfBoundsException e)
        {
            e.printStackTrace();
            textView.setTextColor(Color.BLACK);
            textView.setBackgroundResource(R.drawable.ic_circle_gray);
        }
    }

}
