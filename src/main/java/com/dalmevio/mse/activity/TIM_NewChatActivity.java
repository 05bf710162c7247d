/*
 * Sets up a chat screen that holds a ConversationFragment in the empty_view container. If text is
 * stored under "water_txt" in shared preferences, it also overlays that text as a watermark. Both
 * onCreate and onResume put a newly built fragment in the container. Because onResume follows
 * onCreate, a first launch builds two fragments, and the second replaces the first.
 */
package com.dalmevio.mse.activity;

import android.app.Activity;
import android.os.Bundle;

import com.dalmevio.mse.R;
import com.dalmevio.mse.session.ConversationFragment;
import com.dalmevio.mse.util.IsNullOrEmpty;
import com.dalmevio.mse.util.SharedPreferencesUtils;
import com.dalmevio.mse.view.Watermark;

public class TIM_NewChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tim__activity_new_chat);
        // The watermark is shown only when the stored text is not null or empty.
        if (!IsNullOrEmpty.isEmpty(SharedPreferencesUtils.getString(TIM_NewChatActivity.this,
                "water_txt"))) {
            Watermark.getInstance().show(this, SharedPreferencesUtils.getString(
                    TIM_NewChatActivity.this, "water_txt"));
        }
            ConversationFragment conversationFragment = new ConversationFragment();
            // commitAllowingStateLoss does not throw if the activity's state has already been
            // saved.
            getFragmentManager().beginTransaction().replace(R.id
                    .empty_view, conversationFragment).commitAllowingStateLoss();
            // Runs the pending replace at once, so the fragment is attached before onCreate
            // returns.
            getFragmentManager().executePendingTransactions();

    }
    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, including a return from another screen, a fresh fragment replaces the
        // current one, and the old fragment's state is lost.
        ConversationFragment conversationFragment = new ConversationFragment();
        getFragmentManager().beginTransaction().replace(R.id
                .empty_view, conversationFragment).commitAllowingStateLoss();
        getFragmentManager().executePendingTransactions();
    }
}
