/*
 * A bottom panel for typing a comment on a blog post. show() stores the target blog and comment
 * type, clears the input and animates the panel in. The send button posts the trimmed text through
 * the application's API client, notifies the listener and starts hiding the panel. Completion of
 * each animation comes back through onPanelAnimationEnd, keyed by animation id 1 for shown and 2
 * for hidden. attach() and show() must both run before a send, since sending reads the activity
 * and the stored blog.
 */
package com.valsania.englishradio.view.Blog.BlogEdit;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valsania.datastruct.BlogInfo;
import com.valsania.englishradio.ERApplication;
import com.valsania.englishradio.R;

import anim.PanelAnimator;
import anim.ShowPanelAnimator;
import anim.HidePanelAnimator;

public class BlogCommentTextEditView extends LinearLayout implements PanelAnimator.PanelAnimatorListener {
    protected Activity activity = null;
    protected EditText commentInput;
    protected FloatingActionButton sendButton;
    /**
     * Handed back in every listener callback so the owner can tell which editor reported.
     */
    protected int requestId = 0;
    protected BlogEditListener listener = null;
    private BlogInfo blogInfo = null;
    /**
     * Set by show() and forwarded unchanged to postBlogComment.
     */
    private int commentType = 0;

    public BlogCommentTextEditView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }



    private void init(Context context) {
        inflate(context, R.layout.blog_commeng_editview, this);
        commentInput = findViewById(R.id.EditComment);
        commentInput.setText("");
        sendButton =  findViewById(R.id.fabInputSend);
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                OnClickSend(arg0);
            }
        });
    }

    public void OnClickSend(View view) {
        // Trimmed first, so input of only spaces becomes empty and nothing is posted.
        String body = commentInput.getText().toString().trim();
        if(TextUtils.isEmpty(body))
            return;
        hideKeyboard();
        sendButton.setEnabled(false);
        // Relies on show() having stored blogInfo; before that call it is null.
        ERApplication.getInstance().apiClient.postBlogComment(blogInfo.rec_id, blogInfo.public_flag, commentType, body);
        if(listener != null)
            listener.onBlogEditSubmitted(requestId);
        // Only starts the hide; the listener hears onBlogEditHidden later, when animation 2 ends.
        close();
        sendButton.setEnabled(true);
    }


    protected  void hidePanel()
    {
        HidePanelAnimator updateAnimator = new HidePanelAnimator();
        updateAnimator.attachView(this);
        updateAnimator.setListener(this);
        // Id 2 selects the branch in onPanelAnimationEnd that sets the view to GONE.
        updateAnimator.animationId = 2;
    }


    protected void showPanel()
    {
        // Made visible before the animator attaches, because a GONE view is neither laid out nor
        // drawn.
        this.setVisibility(View.VISIBLE);
        ShowPanelAnimator showAnimator = new ShowPanelAnimator();
        // Id 1 selects the branch that focuses the input once the panel is fully shown.
        showAnimator.animationId = 1;
        showAnimator.attachView(this);
        showAnimator.setListener(this);
    }

    public void close()
    {
        hidePanel();

    }


    public void hideKeyboard() {
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager != null) {
                manager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
            }
        }
    }


    public void show(BlogInfo info, int iType, String strBody) {
        if(info == null || info  == null)
            return;

        blogInfo = info;
        commentType = iType;
        showPanel();
        // Clears text left from an earlier use; the caller's strBody appears only as the hint.
        commentInput.setText("");
        commentInput.setHint(strBody);
        sendButton.setEnabled(true);
    }

    public void attach(Activity act, BlogEditListener listener, int requestID) {
        activity = act;
        this.listener = listener;
        requestId = requestID;
    }

    protected Activity getActivity() {
        return activity;
    }

    @Override
    public void onPanelAnimationRepeat(int id, Animator animator) {

    }

    @Override
    public void onPanelAnimationEnd(int id, Animator animator) {
        if(id == 1) {
            // Focus is requested only when a listener is attached.
            if(listener != null) {
                commentInput.requestFocus();
                listener.onBlogEditShown(requestId);
            }
        }
        else if(id == 2) {
            this.setVisibility(GONE);
            if(listener != null)
                listener.onBlogEditHidden(requestId);
        }
    }

    @Override
    public void onPanelAnimationStart(int id, Animator animator) {

    }

    @Override
    public void onPanelAnimationCancel(int id, Animator animator) {

    }
}
