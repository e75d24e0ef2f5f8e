/*
 * Pages a quiz through a ViewPager, one page per MockTestBean, showing the question and options A
 * to E in WebViews. In answering mode, lifting a finger on an option stores the letter in
 * dataSelect and a code in dataAns (1 correct, 2 wrong). It then colours that option green or red,
 * also turns the correct option green after a wrong pick, and reports to OnCustomOnTouch. Once a
 * page has a non-zero code, later taps are only reported with hasAnswered false. In solution mode
 * no touch listeners are set, and each page colours the stored choice red and the correct option
 * green. setDataAns, setDataSelect and setViewPager must be called before pages are built or
 * touched, since handleAns and onTouch use those fields directly.
 */
package gk.gkcurrentaffairs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.bean.MockTestBean;
import gk.gkcurrentaffairs.util.SupportUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class MCQQueAdapter extends PagerAdapter implements View.OnTouchListener {

    private ArrayList<MockTestBean> data;
    private LayoutInflater inflater;
    private OnCustomOnTouch onCustomOnTouch;
    private ArrayList<Integer> dataAns;
    private ArrayList<String> dataSelect;
    /**
     * Maps a page position to the view id of the option tapped on it, so handleAns can colour that
     * option again when a destroyed page is built anew; it is filled only by onTouch.
     */
    private HashMap<Integer, Integer> webViewHashMap;
    private ViewPager viewPager;
    private int colorGreen;
    private int colorRed;
    private boolean isSolution = false;
    /**
     * Background colour for the question WebView, whose text is drawn white.
     */
    private String color;


    public MCQQueAdapter(ArrayList<MockTestBean> data, Context context, OnCustomOnTouch onCustomOnTouch) {
        this.data = data;
        this.onCustomOnTouch = onCustomOnTouch;
        inflater = LayoutInflater.from(context);
        webViewHashMap = new HashMap<>(data.size());
        color = "#3F51B5";
        colorGreen = SupportUtil.getColor(R.color.option_green, context);
        colorRed = SupportUtil.getColor(R.color.option_red, context);
    }

    /**
     * Turns an answer letter into its option WebView id; anything but A to E gives 0, which
     * callers treat as "nothing to colour".
     */
    private int getWebViewId(String position){
        switch (position){
            case "A":
                return R.id.ivqo_wv_a;
            case "B":
                return R.id.ivqo_wv_b;
            case "C":
                return R.id.ivqo_wv_c;
            case "D":
                return R.id.ivqo_wv_d;
            case "E":
                return R.id.ivqp_wv_e;
            default:
                return 0;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.view_pager_mcq_test_detail, container, false);
        // The position tag lets onTouch and handleAns find this page with
        // viewPager.findViewWithTag. Tagging and addView must happen before initViews, because
        // handleAns searches the pager's children for this tag.
        view.setTag(position);
        container.addView(view);
        initViews(view, position);
        return view;
    }

    private String htmlData(String text, String color) {
        String header = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?><html><head><meta http-equiv=\"content-type\" content=\"text/html; charset=utf-8\" " +
                "/><style type=\"text/css\">body{color: "+color+"; font-size:large; }</style><head><body>";
        String footer = "</body></html>";
        return header + text + footer;
    }

    public void setDataWebView(WebView view, String data, boolean isTC){
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setJavaScriptEnabled(true);
        view.getSettings().setSupportZoom(true);
        view.getSettings().setBuiltInZoomControls(true);
        view.getSettings().setDisplayZoomControls(false);

        // For the question, the colour argument adds a second CSS declaration, giving body{color:
        // #FFF; background-color: #3F51B5; font-size:large; }; options get plain black text.
        view.loadDataWithBaseURL("http://localhost",htmlData(data, isTC ? "#FFF; background-color: "+ color : "#000"),
                "text/html", "UTF-8", null);
    }

    private void initViews(View convertView, int position) {
        WebView wvQuestion = convertView.findViewById(R.id.ivqo_wv_question);
        WebView wvA = convertView.findViewById(R.id.ivqo_wv_a);
        WebView wvB = convertView.findViewById(R.id.ivqo_wv_b);
        WebView wvC = convertView.findViewById(R.id.ivqo_wv_c);
        WebView wvD = convertView.findViewById(R.id.ivqo_wv_d);
        WebView wvE = convertView.findViewById(R.id.ivqp_wv_e);
           // In solution mode the options get no listener, so taps there record nothing.
           if(!isSolution){
               wvA.setOnTouchListener(this);
               wvB.setOnTouchListener(this);
               wvC.setOnTouchListener(this);
               wvD.setOnTouchListener(this);
               wvE.setOnTouchListener(this);
           }
            setDataWebView(wvQuestion, "<b>Que : </b>"+data.get(position).getOptionQuestion(), true);
            setDataWebView(wvA,"A : "+data.get(position).getOptionA(), false);
            setDataWebView(wvB, "B : " +data.get(position).getOptionB(),  false);
            setDataWebView(wvC, "C : " +data.get(position).getOptionC(),  false);
            setDataWebView(wvD, "D : " +data.get(position).getOptionD(),  false);
            // Option E is made visible and filled only when it has text; otherwise wvE keeps
            // whatever visibility the layout gives it.
            if (!SupportUtil.isEmptyOrNull(data.get(position).getOptionE())) {
                wvE.setVisibility(View.VISIBLE);
                setDataWebView(wvE, "E : " +data.get(position).getOptionE(),  false);
            }
        handleAns(position, convertView);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnCustomOnTouch
    {
        void onCustomOnTouch(View view, boolean hasAnswered, ArrayList<Integer> dataAns);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        // Acts only on finger lift and always returns false, so the WebView still gets the whole
        // gesture for scrolling and zooming.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP){
            // The page is taken from the pager's current item, not from the touched view, so it is
            // assumed the touched option is on the page being shown.
            int position = viewPager.getCurrentItem();
            // Only a page still marked 0 (unanswered) accepts a choice.
            if (dataAns.get (position) == 0)
            {
                String ansMode = null;
                int id = view.getId();
                if (id == R.id.ivqo_wv_a) {
                    ansMode = "A";
                } else if (id == R.id.ivqo_wv_b) {
                    ansMode = "B";
                } else if (id == R.id.ivqo_wv_c) {
                    ansMode = "C";
                } else if (id == R.id.ivqo_wv_d) {
                    ansMode = "D";
                } else if (id == R.id.ivqp_wv_e) {
                    ansMode = "E";
                }
                webViewHashMap.put(position, view.getId());
                if (!SupportUtil.isEmptyOrNull(ansMode)) {
                    dataSelect.set(position, ansMode);
                    // The letter match ignores case, so a stored answer "b" counts an option B tap
                    // as correct.
                    if (ansMode.equalsIgnoreCase(data.get(position).getOptionAns())) {
                        dataAns.set(position, 1);
                        view.setBackgroundColor(colorGreen);
                    } else {
                        dataAns.set(position, 2);
                        view.setBackgroundColor(colorRed);

                        if (data.get(position) != null && !SupportUtil.isEmptyOrNull(data.get(position).getOptionAns())) {
                            // The correct option is found through the page tagged with this
                            // position, then its child with the mapped id; an answer outside A to
                            // E gives id 0 and is skipped.
                            int viewId = getWebViewId(data.get(position).getOptionAns().toUpperCase());
                            if(viewId != 0 && viewPager.findViewWithTag(position).findViewById(viewId) != null) {
                                (viewPager.findViewWithTag(position).findViewById(viewId)).setBackgroundColor(colorGreen);
                            }
                        }
                    }
                }
                onCustomOnTouch.onCustomOnTouch(view, true, dataAns);
            }
            else
            {
                // An answered page is not recoloured, and the caller is told the tap did not
                // answer.
                onCustomOnTouch.onCustomOnTouch(view, false, dataAns);
            }
        }
        return false;
    }

    public boolean isSolution() {
        return isSolution;
    }

    public void setSolution(boolean solution) {
        isSolution = solution;
    }

    private void handleAns(int pos, View convertView)
    {
        // The chosen option is coloured red first and the correct one green second, so when they
        // match, e.g. both "C", the green overwrites the red and a right pick shows green.
        if (isSolution)
        {
            if (!SupportUtil.isEmptyOrNull(dataSelect.get(pos))) {
                int viewId = getWebViewId(dataSelect.get(pos).toUpperCase());
                if (viewId != 0) {
                    if ((viewPager.findViewWithTag( pos)).findViewById(viewId) != null)
                    {
                        (viewPager.findViewWithTag( pos)).findViewById(viewId).setBackgroundColor(colorRed);
                    }
                }
            }

            if (!SupportUtil.isEmptyOrNull(data.get(pos).getOptionAns()))
            {
                int viewId = getWebViewId(data.get(pos).getOptionAns().toUpperCase());
                if (viewId != 0) {
                    if ((viewPager.findViewWithTag( pos)).findViewById(viewId) != null)
                    {
                        (viewPager.findViewWithTag(pos)).findViewById(viewId).setBackgroundColor(colorGreen);
                    }
                }
            }
        }
        else
        {
            // Restores the answering-mode colour from the id saved by onTouch: green for code 1,
            // red for any other non-zero code.
            if (dataAns.get(pos) != 0) {
                convertView.findViewById(webViewHashMap.get(pos)).setBackgroundColor(dataAns.get(pos) == 1 ? colorGreen : colorRed);
            }
        }
    }

    /**
     * The adapter keeps the caller's list, so the letters onTouch writes are visible to the caller
     * through the same list.
     */
    public void setDataSelect(ArrayList<String> dataSelect) {
        this.dataSelect = dataSelect;
    }

    /**
     * Shared with the caller, and the same list is also passed back in each onCustomOnTouch call
     * after onTouch updates it.
     */
    public void setDataAns(ArrayList<Integer> dataAns) {
        this.dataAns = dataAns;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public ArrayList<String> getDataSelect() {
        return dataSelect;
    }
}
