/*
 * Lets the user search for a user to mention. onCreate reads an int tag from the launching intent,
 * hands it to a SearchUserFragment placed in frame_search, and attaches a watcher that forwards
 * every edit of search_edit to a SearchRunnable. The toolbar's back icon closes the screen.
 */
package com.calmevel.java.function.mention;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.calmevel.java.BaseImplActivity;
import com.calmevel.java.R;
import com.calmevel.java.function.search.SearchUserFragment;
import com.calmevel.morecore.utils.Constants;
import com.calmevel.moreviewtype.view.MyToolbar;
import com.calmevel.moreviewtype.view.SearchRunnable;

public class AtChooseActivity extends BaseImplActivity {
    /**
     * Created in onCreate before the watcher is attached, so afterTextChanged never reaches it
     * while it is still null.
     */
    private SearchRunnable searchRunnable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_choose);

        searchRunnable = new SearchRunnable(false);

        // Falls back to -1 when the extra is missing; the value goes to the fragment unchanged.
        int tag = getIntent().getIntExtra(Constants.INSTANCE.getINTENT_AT_TAG(), -1);
        SearchUserFragment fragment = SearchUserFragment.Companion.newInstance(tag);
        // commitAllowingStateLoss does not throw if the activity's state was already saved, but
        // then the added fragment may not be restored.
        getSupportFragmentManager().beginTransaction().
                add(R.id.frame_search, fragment, SearchUserFragment.class.getName()).show(fragment)
                .commitAllowingStateLoss();

        EditText search_edit = findViewById(R.id.search_edit);
        search_edit.addTextChangedListener(watcher);

        MyToolbar toolbar = findViewById(com.calmevel.moreviewtype.R.id.toolbar);
        toolbar.setConfig("title");
        toolbar.setTitle(R.string.search_who);
        toolbar.setLeftIcon(R.mipmap.icon_back, R.color.black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Built as a field initializer, so it exists before onCreate registers it on search_edit.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Sends the whole current text on each change, not just the edited range.
            searchRunnable.pushKeyWord(editable.toString());
        }
    };

}
