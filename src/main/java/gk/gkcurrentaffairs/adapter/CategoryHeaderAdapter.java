/*
 * Builds pager pages from a list of ListBean items: an item with id -11 becomes a quiz page
 * showing a formatted date, and any other item becomes an article page with its description, a
 * position counter and a title. Clicks on the description, the share button and the quiz button
 * are passed to the OnCustomClick given at construction. That callback is also told, after each
 * page is built, whether the quiz control should be shown. The title can come from an optional
 * category map set through setCategoryHashMap. makeTextViewResizable is a separate helper that
 * truncates a TextView once layout is done.
 */
package gk.gkcurrentaffairs.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.midanix.NativePagerAdapter;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.ListBean;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class CategoryHeaderAdapter extends NativePagerAdapter {

    private final LayoutInflater inflater;
    private ArrayList<ListBean> mList;
    private final String date;
    private OnCustomClick onCustomClick;
    private HashMap<Integer, CategoryBean> categoryHashMap;
    private String categoryName;

    public CategoryHeaderAdapter(Activity activity, ArrayList<ListBean> mList, String categoryName, String date, OnCustomClick onCustomClick) {
        super(mList, R.layout.ui_native_ads_item, activity);
        this.mList = mList;
        this.date = date;
        this.onCustomClick = onCustomClick;
        inflater = LayoutInflater.from(activity);
        this.categoryName = categoryName;
    }

    /**
     * Parses an eight-digit year-month-day string and returns it as two-digit day, three-letter
     * month and four-digit year, using the US locale for both patterns. If the text does not
     * parse, the current time is formatted instead, so the page shows today rather than failing.
     */
    private String getFormattedDate(String date) {
        DateFormat originalFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);
        DateFormat targetFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        Date dateObj = null;
        try {
            dateObj = originalFormat.parse(date);
        } catch (ParseException e) {
            dateObj = Calendar.getInstance().getTime();
        }
        String formattedDate = targetFormat.format(dateObj);
        return formattedDate;
    }

    @Override
    protected View customInstantiateItem(ViewGroup view, int position) {
        View convertView;
        ListBean listBean = mList.get(position);
        // The id -11 marks the quiz entry, which gets the quiz layout instead of an article page
        // and no ViewHolder.
        if (listBean.getId() == -11) {
            convertView = inflater.inflate(R.layout.ui_quiz_layout, view, false);
            ((TextView) convertView.findViewById(R.id.date)).setText(getFormattedDate(date));
            convertView.findViewById(R.id.btn_quiz).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The quiz callback receives the raw date string, not the formatted text shown
                    // on the page.
                    onCustomClick.onOpenQuiz(date);
                }
            });
        } else {
            convertView = inflater.inflate(R.layout.adapter_category_header, view, false);
            ViewHolder holder = new ViewHolder(convertView, onCustomClick);
            // The counter is 1-based over the whole list, quiz entry included. For example,
            // position 2 in a list of 5 gives "3/5".
            String countString = (position + 1) + "/" + mList.size();
            // Any failure while binding is only logged, leaving the page partly filled.
            try {
                // The click listeners read this field when clicked, so it must be set to report
                // this page's index.
                holder.position = position;
                holder.tvDescription.setText(SupportUtil.fromHtml(listBean.getDesc()));
                holder.tvDescription.setVisibility(View.VISIBLE);
                holder.tvCount.setText(countString);

                // With no map set, or no entry for the subcategory id, cb is null and the title
                // falls back to categoryName. The subcategory's own name is used only when
                // categoryName equals "Category", ignoring case.
                CategoryBean cb = categoryHashMap != null ? categoryHashMap.get(listBean.getSubCatId()) : null;
                if (cb != null && categoryName.equalsIgnoreCase("Category")) {
                    holder.tvTitle.setText(cb.getCategoryName());
                } else {
                    holder.tvTitle.setText(categoryName);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Only the page at the last position hides the quiz control. Building any other page shows
        // it again, so the state follows the page most recently built.
        if (position == (mList.size() - 1)) {
            onCustomClick.onQuizVisibility(View.GONE);
        } else {
            onCustomClick.onQuizVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * On the first call the original text is saved in the view's tag. The listener removes itself
     * on the first layout pass, so the check runs once per call. If the laid-out text has more
     * than maxLine lines, it is cut to maxLine with an end ellipsis and expandText is shown;
     * otherwise expandText is hidden. Either way, the current text is run through fromHtml again.
     */
    public void makeTextViewResizable(final int position, final TextView tv, final int maxLine, final TextView expandText) {
        if (tv.getTag() == null) {
            tv.setTag(tv.getText());
        }
        ViewTreeObserver vto = tv.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = tv.getViewTreeObserver();
                obs.removeOnGlobalLayoutListener(this);
                if (tv.getLineCount() > maxLine) {
                    tv.setEllipsize(TextUtils.TruncateAt.END);
                    tv.setMaxLines(maxLine);
                    expandText.setVisibility(View.VISIBLE);
                } else {
                    expandText.setVisibility(View.GONE);
                }
                tv.setText(SupportUtil.fromHtml(tv.getText().toString()));
            }
        });

    }

    /**
     * A new holder is made for every page built. Its listeners capture the holder, so clicks
     * report whatever position was last assigned to it.
     */
    private class ViewHolder {
        int position;
        OnCustomClick onClick;
        private TextView tvDescription;
        private TextView tvCount;
        private TextView tvTitle;
        private TextView tvReadMore;

        private ViewHolder(View view, OnCustomClick onClick) {
            this.onClick = onClick;
            tvDescription = view.findViewById(R.id.description);
            tvReadMore = view.findViewById(R.id.readMore);
            tvCount = view.findViewById(R.id.count);
            tvTitle = view.findViewById(R.id.title);

            tvDescription.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick.onOpenArticle(position);
                }
            });

            view.findViewById(R.id.share).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClick.onShareArticle(tvDescription, position);
                }
            });
        }
    }

    /**
     * Callbacks the host must supply. customInstantiateItem and the holders' click listeners call
     * them without a null check.
     */
    public interface OnCustomClick {
        void onOpenArticle(int position);

        void onShareArticle(View tvDescription, int position);

        void onOpenQuiz(String date);

        void onQuizVisibility(int goneVisibility);
    }

    /**
     * The map is keyed by subcategory id. It affects only pages built after the call.
     */
    public void setCategoryHashMap(HashMap<Integer, CategoryBean> categoryHashMap) {
        this.categoryHashMap = categoryHashMap;
    }
}
