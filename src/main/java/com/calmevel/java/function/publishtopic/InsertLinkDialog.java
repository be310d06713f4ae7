/*
 * Shows a centred, dimmed, dialog-sized window where the user pastes a link. The button runs
 * urlParser, which checks the text, shows the cardParser view and, after 150 ms, sends a
 * UrlParserRequest with the text as "url". A respCode of 0 posts the returned card as a
 * UrlParserEvent on the EventBus and closes the window; any other code shows an error in editInfo.
 * Typing clears that message, and the close button hides the keyboard before finishing.
 */
package com.calmevel.java.function.publishtopic;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.calmevel.java.BaseImplActivity;
import com.calmevel.java.R;
import com.calmevel.morecore.eventbus.EventBus;
import com.calmevel.morecore.eventbus.bus.UrlParserEvent;
import com.calmevel.morecore.network.koalahttp.KoalaTaskListener;
import com.calmevel.morecore.network.koalahttp.RequestLogic;
import com.calmevel.morecore.network.request.UrlParserRequest;
import com.calmevel.morecore.network.response.UrlParserResponse;
import com.calmevel.morecore.utils.DisplayMetricsTools;
import com.calmevel.morecore.utils.StringUtils;
import com.calmevel.moreviewtype.method.KeyBoardUtils;
import com.calmevel.moreviewtype.view.MyTextView;

/**
 * 링크입력패널
 */
public class InsertLinkDialog extends BaseImplActivity {
    private EditText urlEdit;
    private LinearLayout cardParser;
    private MyTextView editInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dialog_insert_link);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Leaves a margin of 20 dp per side once centred; e.g. a 1080 px wide screen with
        // dp2px(40) = 120 gives a 960 px window.
        lp.width = DisplayMetricsTools.INSTANCE.getWidthPixels() - DisplayMetricsTools.INSTANCE.dp2px(40);
        lp.dimAmount = 0.5f;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);

        // dimAmount only takes effect when FLAG_DIM_BEHIND is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // The keyboard starts hidden, and the window resizes instead of being covered when it
        // appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        urlEdit = findViewById(R.id.card_link_edit);
        urlEdit.addTextChangedListener(watcher);

        editInfo = findViewById(R.id.edit_info);
        cardParser = findViewById(R.id.card_parser);

        findViewById(R.id.card_link_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                urlParser();
            }
        });

        findViewById(R.id.close_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                exit();
            }
        });
    }

    /**
     * 输入框提示
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        // Clears any earlier validation or parse error as soon as the text changes.
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            editInfo.setText("");
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Validates the entered link and, if it passes, requests a parsed card for it.
     */
    private void urlParser() {
        // Resets the message so only the result of this attempt is shown.
        editInfo.setText("");

        final String url = urlEdit.getText().toString();

        // Empty input is rejected before the prefix check.
        if (StringUtils.INSTANCE.isEmpty(url)) {
            editInfo.setText(R.string.morecore_input_null);
        } else if (!url.startsWith("http")) {
            editInfo.setText(R.string.input_link_error);
        } else {
            // Shown before the delay so the indicator appears at once; hidden again in onResponse.
            cardParser.setVisibility(View.VISIBLE);

            // A Handler created here uses the calling thread's looper, so run() fires on that
            // thread 150 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UrlParserRequest request = new UrlParserRequest();
                    request.addParams("url", url);

                    new RequestLogic.Builder()
                            .setTaskId("url-parser")
                            .setRequest(request)
                            .setListener(new KoalaTaskListener<UrlParserResponse>() {
                                @Override
                                protected void onResponse(UrlParserResponse result) {
                                    // Only respCode 0 counts as success; the card is then
                                    // forwarded and the window closes.
                                    if (result.respCode == 0) {
                                        sendCardData(result);
                                    } else {
                                        editInfo.setText(R.string.parser_error);
                                    }

                                    // Runs for both success and failure, hiding the indicator.
                                    cardParser.setVisibility(View.INVISIBLE);
                                }
                            })
                            .build()
                            .execute();
                }
            }, 150);
        }
    }

    /**
     * Subscribers to UrlParserEvent receive the card; this window ends right after posting.
     */
    private void sendCardData(UrlParserResponse response) {
        EventBus.getDefault().post(new UrlParserEvent(response.getCard()));
        exit();
    }

    private void exit() {
        // urlEdit supplies the view the keyboard is hidden from, done before finish() tears the
        // window down.
        KeyBoardUtils.hideKeyboard(urlEdit);
        finish();
    }
}
