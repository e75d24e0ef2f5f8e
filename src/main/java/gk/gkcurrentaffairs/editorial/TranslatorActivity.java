/*
 * Shows a dictionary page for one word passed in the "trans_word" intent extra, loaded into a
 * WebView through WebViewSupport. The URL comes from SupportUtil.getDictWebUrl, which is given the
 * word and whether it is detected as Hindi. When the extra is missing, the activity shows a toast
 * and finishes.
 */
package gk.gkcurrentaffairs.editorial;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.midanix.PageAdsAppCompactActivity;

import gk.gkcurrentaffairs.R;
import gk.gkcurrentaffairs.util.SupportUtil;
import gk.gkcurrentaffairs.util.WebViewSupport;

public class TranslatorActivity extends PageAdsAppCompactActivity {

    private String mWord;
    private WebViewSupport webViewSupport;

    private void initArguments() {

        // Only null is rejected; an empty string passes this check and is looked up as it is.
        if (getIntent().getStringExtra("trans_word") != null) {

            mWord = getIntent().getStringExtra("trans_word");

            loadDictionary(mWord);

        } else {
            SupportUtil.showToastCentre(this, "Something went wrong, Please try later.");
            finish();
        }

    }

    private void initView() {
        WebView webViewTrans = findViewById(R.id.webViewTrans);
        webViewSupport = new WebViewSupport(webViewTrans);
    }

    private void loadDictionary(String word) {
        // The second argument is true when SupportUtil detects the word as Hindi, which lets
        // getDictWebUrl build a URL for that language.
        String baseUrl = SupportUtil.getDictWebUrl(word, SupportUtil.isWordInHindiLanguage(word));
        webViewSupport.loadUrl(baseUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translator);
        setupToolbar();
        initView();
        // initArguments must run after initView, because loadDictionary uses webViewSupport, which
        // initView creates.
        initArguments();
    }

    protected void setupToolbar() {

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        TextView tvTitle = findViewById(R.id.toolbar_title);
        View ivBack = findViewById(R.id.ivBack);

        // The newline splits the toolbar title over two lines.
        tvTitle.setText("Vocabulary\n(Saved Word)");

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
}
