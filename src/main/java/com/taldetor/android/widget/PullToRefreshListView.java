/*
 * Turns a ListView into a pull-to-refresh list whose first row is an inflated header with a status
 * label, an arrow, a progress bar and a timestamp label. Touch events record where a drag starts
 * and, once the pull is ready, stretch the header's top padding. Scroll callbacks, which this
 * class receives in place of the caller's listener and then forwards, move a shared pull state
 * through none, ongoing, ready and started while updating the label and arrow. Releasing while
 * ready starts the refresh and calls the RefreshListener, and onRefreshComplete returns the header
 * to idle and scrolls it out of view.
 */
package com.taldetor.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldetor.android.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import garteto.res.Drawables;
import garteto.res.Ids;
import garteto.res.Layouts;
import garteto.res.Strings;

public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener{
    
    // pull states
    private static final int RefreshNone = 1;
    /**
     * Ongoing means the header is being pulled but not far enough, and ready means a release now
     * starts a refresh.
     */
    private static final int RefreshOngoing = 2;
    private static final int RefreshReady = 3;
    /**
     * Started blocks all pull handling until the header is reset; unlike the other states it is
     * package-visible.
     */
    static final int RefreshStarted = 4;
    
    // damping of the pull distance
    private static final double RATIO = 1.7;
    // extra distance past the header height before release is offered
    private static final int MAX = 20;
    
    /**
     * Both rotations are built in init and keep their end angle when they finish, so the arrow
     * stays turned until another animation or clearAnimation.
     */
    private RotateAnimation rotateUpAnimation;
    private RotateAnimation rotateDownAnimation;
    
    /**
     * Header top padding as inflated, which resetPadding restores after a pull has stretched it.
     */
    private int initialPaddingTop;
    
    /**
     * Current pull state, one of the four constants above; the touch, scroll and refresh methods
     * read and write it.
     */
    int pullState;
    /**
     * Y of the last ACTION_DOWN, used as the origin for the padding that onMove computes.
     */
    private int startY; 
    /**
     * Last state passed to onScrollStateChanged, so onScroll can tell a finger drag from a fling.
     */
    private int scrollState;
    
    private RefreshListener refreshListener;
    /**
     * The caller's scroll listener; the list registers itself with the superclass and forwards
     * both callbacks here.
     */
    private OnScrollListener scrollListener;
    
    private LayoutInflater inflater;  
    
    private RelativeLayout header;
    private TextView statusText;
    private ImageView arrowImage;
    private ProgressBar progressBar;
    private TextView updatedAtText;
    
    /**
     * Measured natural height of the header, used as the ready threshold and as the padding
     * offset.
     */
    private int headerHeight;
    
    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Builds the animations, inflates the header and looks up its children, then adds the header
     * as list row 0 and measures it; measuring happens here because no layout has run yet.
     */
    private void init(Context context) {
        // Turns the arrow half a turn counter-clockwise about its center in 250 ms;
        // rotateDownAnimation below turns it back.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setInterpolator(new LinearInterpolator());
        rotateUpAnimation.setDuration(250);
        rotateUpAnimation.setFillAfter(true);
        
        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f, 
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setInterpolator(new LinearInterpolator());
        rotateDownAnimation.setDuration(250);
        rotateDownAnimation.setFillAfter(true);
        
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated with the list as parent so it gets layout params, but not attached;
        // addHeaderView adds it below.
        header = (RelativeLayout) inflater.inflate(Layouts.pull_to_refresh_header, this, false);

        statusText = (TextView) header.findViewById(Ids.pull_to_refresh_text);
        
        arrowImage = (ImageView) header.findViewById(Ids.pull_to_refresh_image);
        arrowImage.setMinimumHeight(50);
        
        progressBar = (ProgressBar) header.findViewById(Ids.pull_to_refresh_progress);
        
        updatedAtText = (TextView) header.findViewById(Ids.pull_to_refresh_updated_at);
        
        header.setOnClickListener(new HeaderClickListener(this));
        
        initialPaddingTop = header.getPaddingTop();
        pullState = RefreshNone;

        addHeaderView(header);
        // Calls the superclass directly because the setOnScrollListener override below only stores
        // the caller's listener, which keeps the list itself as the real listener.
        super.setOnScrollListener(this);

        // measure
        measureView(header);
        headerHeight = header.getMeasuredHeight();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // hide the header once attached
        this.setSelection(1);
    }
    
    @Override
    public void setAdapter(ListAdapter adapter) {
        // A new adapter resets the list position, so row 1 is selected again to keep the header
        // above the top edge.
        super.setAdapter(adapter);
        setSelection(1);
    }
    
    public void setRefreshListener(RefreshListener l) {
        refreshListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Does not register with the superclass; onScroll and onScrollStateChanged forward to this
        // listener after their own handling.
        scrollListener = l;
    }
    
    /**
     * Every event still goes to ListView so normal scrolling continues; this method only adds the
     * pull bookkeeping.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int y = (int) event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            startY = y;
            break;
        case MotionEvent.ACTION_UP:
            // Turns the scrollbar back on, since onMove may have hidden it during a pull.
            if (!isVerticalScrollBarEnabled()) {
                setVerticalScrollBarEnabled(true);
            }
            if (getFirstVisiblePosition() == 0) {
                if ( pullState != RefreshStarted) {
                    // Refreshes only from the ready state with the header fully shown or stretched
                    // past its height, for example headerHeight 60 and header bottom 90 on
                    // release; otherwise a partly hidden header is reset and scrolled away.
                    if ((header.getBottom() > headerHeight || header.getTop() >= 0)
                            && pullState == RefreshReady) {
                        pullState = RefreshStarted;
                        startRefresh();
                        invokeRefresh();
                    } else if (header.getBottom() < headerHeight || header.getTop() < 0) {
                        resetHeader();
                        setSelection(1);
                    }
                }
            }
            break;
        case MotionEvent.ACTION_MOVE:
            onMove(event);
            break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Walks the historical samples batched into this move event and stretches the header only
     * while ready, so the earlier part of a pull is plain list scrolling.
     */
    private void onMove(MotionEvent event) {        
        int historySize=event.getHistorySize();
        int pointerCount=1;
        
        try {
            // getPointerCount is looked up by reflection, and when the method does not exist the
            // event is treated as having one pointer.
            Method m = MotionEvent.class.getMethod("getPointerCount");
            pointerCount= (Integer)m.invoke(event);
        } catch (NoSuchMethodException e) {
            pointerCount=1;
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (IllegalAccessException e) {
            System.err.println("unexpected "+e);
        } catch (InvocationTargetException e) {
            System.err.println("unexpected "+e);
        }
        
        for (int h=0; h<historySize; h++) {
            for (int p=0; p<pointerCount; p++) {
                if (pullState == RefreshReady) {
                    if (isVerticalFadingEdgeEnabled()) {
                        setVerticalScrollBarEnabled(false);
                    }
                    
                    int historicalY = 0;
                    try {
                        // per-pointer history, where available
                        Method m = MotionEvent.class.getMethod("getHistoricalY", new Class[] { Integer.TYPE, Integer.TYPE });
                        historicalY = ((Float) m.invoke(event, p, h)).intValue();
                    } catch (NoSuchMethodException nsme) {
                        // single-pointer fallback
                        historicalY = (int) event.getHistoricalY(h);
                    } catch (IllegalArgumentException e) {
                        throw e;
                    } catch (IllegalAccessException e) {
                        System.err.println("unexpected " + e);
                    } catch (InvocationTargetException e) {
                        System.err.println("unexpected " + e);
                    }
                    
                    // Subtracting headerHeight keeps the padding negative until the finger passes
                    // the header height, and RATIO damps the stretch: startY 100, historicalY 400
                    // and headerHeight 60 give (400 - 100 - 60) / 1.7 = 141 px after the int cast.
                    int topPadding = (int) ((historicalY - startY - headerHeight) / RATIO);
                    // Each sample overwrites the padding, so the last sample of the last pointer
                    // sets the final value.
                    header.setPadding(
                            header.getPaddingLeft(),
                            topPadding,
                            header.getPaddingRight(),
                            header.getPaddingBottom());
                }
            }
        }
    }

    private void resetPadding() {
        header.setPadding(
                header.getPaddingLeft(),
                initialPaddingTop,
                header.getPaddingRight(),
                header.getPaddingBottom());
    }

    /**
     * Sets PullToRefresh to initialization
     */
    private void resetHeader() {
        // Does nothing when already idle, so the repeated calls from onScroll while the header is
        // off screen cost nothing.
        if (pullState != RefreshNone) {
            pullState = RefreshNone;
            resetPadding();

            statusText.setText(Strings.pull_to_refresh_tap_label);
            // Puts back the arrow drawable that startRefresh removed.
            arrowImage.setImageResource(Drawables.ic_pulltorefresh_arrow);
            // Drops the rotation that fillAfter kept, so the arrow is unturned the next time it
            // shows.
            arrowImage.clearAnimation();
            arrowImage.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Measures a view outside layout so its getMeasuredHeight is valid; if the view has no layout
     * params, full width and wrapped height are assumed.
     */
    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            p = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // A parent spec of 0 is UNSPECIFIED with size 0, so this list does not limit the width.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A fixed positive height is used exactly, while match or wrap values are negative and
        // fall to UNSPECIFIED, so the header reports its natural height.
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    /**
     * Drives the pull state from the header's position while the finger drags; a fling and a
     * running refresh are handled apart, and the caller's listener is called last in every case.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL && pullState != RefreshStarted) {
            if (firstVisibleItem == 0) {
                arrowImage.setVisibility(View.VISIBLE);
                // With headerHeight 60 and MAX 20, a header bottom of 70 with top -10 is ongoing
                // (pull label, arrow down), and a top at or below 0 or a bottom past 80 is ready
                // (release label, arrow up); the inner checks stop the animations from replaying
                // on each scroll call while the state is unchanged.
                if ((header.getBottom() <= headerHeight + MAX && header.getTop() < 0)
                        || pullState == RefreshReady) {
                    if (header.getBottom() < headerHeight + MAX && pullState != RefreshOngoing) {
                        statusText.setText(Strings.pull_to_refresh_pull_label);
                        // Only a step back from ready plays the down rotation, because from idle
                        // the arrow is already unturned.
                        if (pullState != RefreshNone) {
                            arrowImage.clearAnimation();
                            arrowImage.startAnimation(rotateDownAnimation);
                        }
                        pullState = RefreshOngoing;
                    }
                } else {
                    statusText.setText(Strings.pull_to_refresh_release_label);
                    arrowImage.clearAnimation();
                    arrowImage.startAnimation(rotateUpAnimation);
                    pullState = RefreshReady;
                }
            } else {
                // The header has scrolled off, so any pull in progress is dropped.
                arrowImage.setVisibility(View.GONE);
                resetHeader();
            }
        } else if (scrollState == SCROLL_STATE_FLING && firstVisibleItem == 0 && pullState != RefreshStarted) {
            setSelection(1);
        }
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Saved for onScroll, which checks it for a touch scroll or a fling.
        this.scrollState = scrollState;
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Shows progress bar and prepares layout.
     */
    public void startRefresh() {
        // The padding is restored because onMove may have stretched it, and the arrow drawable is
        // removed until resetHeader puts it back.
        resetPadding();
        arrowImage.setVisibility(View.GONE);
        arrowImage.setImageDrawable(null);
        progressBar.setVisibility(View.VISIBLE);
        statusText.setText(Strings.pull_to_refresh_refreshing_label);
        // In the started state onTouchEvent and onScroll ignore pulls until resetHeader runs, as
        // it does in onRefreshComplete.
        pullState = RefreshStarted;
    }

    /**
     * Ends a refresh: the header goes back to its idle label and is scrolled away, so the next
     * pull is handled again.
     */
    public void onRefreshComplete() {
        resetHeader();
        setSelection(1);
    }

    /**
     * Logs the call and notifies the listener; with no listener set, only the log is written.
     */
    public void invokeRefresh() {
        Logger.log("PullToRefreshListView", "onRefresh");
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

}
