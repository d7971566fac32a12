/*
 * A configurable title bar that inflates title_main into this RelativeLayout and looks up every
 * optional control once. The titleType styled attribute (index 0 of StyleableAttrs.MainTitle,
 * default 0) then chooses which controls to show. Types 0 to 5 set an explicit visibility for a
 * fixed group of views. Types 6 to 21 only switch certain views to VISIBLE, and every other view
 * keeps the visibility set in the layout. After construction, screens wire up listeners, toggle
 * enabled states and set texts and backgrounds through the setters. Until a screen replaces it,
 * the back button's listener finishes the host activity.
 */
package com.lanbevio.baobeiwansha.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.res.StyleableAttrs;
import com.lanbevio.baobeiwansha.widget.iosched.SlidingTabLayout;

public class Title extends RelativeLayout implements View.OnClickListener {
    /**
     * inflate with this as root attaches the layout and returns this view, so rootView is the
     * Title itself and lookups through it search its own children.
     */
    private View rootView;
    private View parentView;
    private Button backBtn;
    private Button bellBtn;
    private Button cancleBtn;
    private Button editBtn;
    private View pointView;
    private Button publishBtn;
    private Button saveBtn;
    private TextView sureTv;
    private Button searchBtn;
    private TextView centerTv;
    private TextView leftTv;
    private Button setBtn;
    private EditText searchEt;
    private Button closeBtn;
    private Button shareBtn;
    private TextView suitableTv;
    private Button suitableArrowBtn;
    private View suitableView;
    private Button collectBtn;
    private Button submitBtn;
    private Button choiceBtn;
    private Button arrivalBtn;
    private Button centerLeftBtn;
    private Button centerRightBtn;
    private SlidingTabLayout slidingTabLayout;
    /**
     * Read only once, in the constructor; changing the layout afterwards goes through the
     * visibility setters.
     */
    private int titleType;
    private Activity activity;


    public Title(Context context) {
        // Builds no child views and sets no activity, so every setter below needs the attrs
        // constructor.
        super(context);
    }

    public Title(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity, because onClick calls finish() on it for the back
        // button.
        this.activity = (Activity) context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.rootView = inflater.inflate(R.layout.title_main, this);
        this.parentView = rootView.findViewById(R.id.title_parent);
        this.backBtn = (Button) rootView.findViewById(R.id.title_back);
        this.suitableView = rootView.findViewById(R.id.title_rl_suitable);
        this.publishBtn = (Button) rootView.findViewById(R.id.title_publish);
        this.cancleBtn = (Button) rootView.findViewById(R.id.title_cancle);
        this.searchBtn = (Button) rootView.findViewById(R.id.title_search);
        this.collectBtn = (Button) rootView.findViewById(R.id.title_collect);
        this.suitableTv = (TextView) rootView.findViewById(R.id.title_sutiable_tv);
        this.shareBtn = (Button) rootView.findViewById(R.id.title_share);
        this.choiceBtn = (Button) rootView.findViewById(R.id.title_choice);
        this.submitBtn = (Button) rootView.findViewById(R.id.title_submit);
        this.setBtn = (Button) rootView.findViewById(R.id.title_set);
        this.arrivalBtn = (Button) rootView.findViewById(R.id.title_arrival);
        this.centerLeftBtn = (Button) rootView.findViewById(R.id.title_center_left);
        this.centerRightBtn = (Button) rootView.findViewById(R.id.title_center_right);
        this.saveBtn = (Button) rootView.findViewById(R.id.title_save);
        this.bellBtn = (Button) rootView.findViewById(R.id.title_bell);
        this.closeBtn = (Button) rootView.findViewById(R.id.title_close);
        this.suitableArrowBtn = (Button) rootView.findViewById(R.id.title_suitable_arrow);
        this.pointView = rootView.findViewById(R.id.title_point);
        this.sureTv = (TextView) rootView.findViewById(R.id.title_sure);
        this.centerTv = (TextView) rootView.findViewById(R.id.title_center);
        this.leftTv = (TextView) rootView.findViewById(R.id.title_left);
        this.editBtn = (Button) rootView.findViewById(R.id.title_edit);
        this.searchEt = (EditText) rootView.findViewById(R.id.title_et_search);
        this.slidingTabLayout = (SlidingTabLayout) rootView.findViewById(R.id.title_sliding);
        // getInt indexes into the StyleableAttrs.MainTitle array by position; a missing attribute
        // gives type 0, and the array is recycled right after reading.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.MainTitle);
        titleType = a.getInt(0, 0);
        a.recycle();
        // Runs before the switch, so the back button finishes the activity by default in every
        // type, including those that hide it.
        initListener();
        switch (titleType) {
            // Of the six views this group controls, only the centered title text is shown.
            case 0:
                this.searchEt.setVisibility(GONE);
                this.backBtn.setVisibility(GONE);
                this.searchBtn.setVisibility(GONE);
                this.leftTv.setVisibility(GONE);
                this.centerTv.setVisibility(VISIBLE);
                this.slidingTabLayout.setVisibility(GONE);
                break;
            // Same as type 0 plus the back button.
            case 1:
                this.searchEt.setVisibility(GONE);
                this.backBtn.setVisibility(VISIBLE);
                this.searchBtn.setVisibility(GONE);
                this.leftTv.setVisibility(GONE);
                this.centerTv.setVisibility(VISIBLE);
                this.slidingTabLayout.setVisibility(GONE);
                break;
            // Centered title with the search button and no back button.
            case 2:
                this.searchEt.setVisibility(GONE);
                this.backBtn.setVisibility(GONE);
                this.searchBtn.setVisibility(VISIBLE);
                this.leftTv.setVisibility(GONE);
                this.centerTv.setVisibility(VISIBLE);
                this.slidingTabLayout.setVisibility(GONE);
                break;
            // The sliding tab layout takes the place of the centered title text.
            case 3:
                this.searchEt.setVisibility(GONE);
                this.backBtn.setVisibility(GONE);
                this.searchBtn.setVisibility(GONE);
                this.leftTv.setVisibility(GONE);
                this.centerTv.setVisibility(GONE);
                this.slidingTabLayout.setVisibility(VISIBLE);
                break;
            // Back button, left text, centered title and the sure text are all shown.
            case 4:
                this.searchEt.setVisibility(GONE);
                this.backBtn.setVisibility(VISIBLE);
                this.searchBtn.setVisibility(GONE);
                this.leftTv.setVisibility(VISIBLE);
                this.centerTv.setVisibility(VISIBLE);
                this.slidingTabLayout.setVisibility(GONE);
                this.sureTv.setVisibility(VISIBLE);
                break;
            // Only back and publish are shown; the cancel button is explicitly hidden while the
            // centered title stays gone.
            case 5:
                this.searchEt.setVisibility(GONE);
                this.backBtn.setVisibility(VISIBLE);
                this.searchBtn.setVisibility(GONE);
                this.leftTv.setVisibility(GONE);
                this.centerTv.setVisibility(GONE);
                this.slidingTabLayout.setVisibility(GONE);
                this.sureTv.setVisibility(GONE);
                this.publishBtn.setVisibility(VISIBLE);
                this.cancleBtn.setVisibility(GONE);
                break;
            // From here on, each case only switches views to VISIBLE; views it does not name keep
            // their layout visibility rather than being hidden.
            case 6:
                this.centerTv.setVisibility(VISIBLE);
                this.setBtn.setVisibility(VISIBLE);
                break;
            case 7:
                this.centerTv.setVisibility(VISIBLE);
                this.searchBtn.setVisibility(VISIBLE);
                this.backBtn.setVisibility(VISIBLE);
                break;
            // Save, back and title; type 17 is the same layout without the back button.
            case 8:
                this.saveBtn.setVisibility(VISIBLE);
                this.backBtn.setVisibility(VISIBLE);
                this.centerTv.setVisibility(VISIBLE);
                break;
            case 9:
                this.centerTv.setVisibility(VISIBLE);
                break;
            // Title, the right-of-center button and search; type 18 swaps the title for the bell
            // button.
            case 10:
                this.centerTv.setVisibility(VISIBLE);
                this.centerRightBtn.setVisibility(VISIBLE);
                this.searchBtn.setVisibility(VISIBLE);
                break;
            // Back, title, share and collect; type 12 is the same without collect, and type 21
            // keeps only share and back.
            case 11:
                this.backBtn.setVisibility(VISIBLE);
                this.centerTv.setVisibility(VISIBLE);
                this.shareBtn.setVisibility(VISIBLE);
                this.collectBtn.setVisibility(VISIBLE);
                break;
            case 12:
                this.backBtn.setVisibility(VISIBLE);
                this.centerTv.setVisibility(VISIBLE);
                this.shareBtn.setVisibility(VISIBLE);
                break;
            case 13:
                this.choiceBtn.setVisibility(VISIBLE);
                break;
            case 14:
                this.editBtn.setVisibility(VISIBLE);
                break;
            case 15:
                this.centerTv.setVisibility(VISIBLE);
                this.searchBtn.setVisibility(VISIBLE);
                break;
            case 16:
                this.backBtn.setVisibility(VISIBLE);
                this.centerTv.setVisibility(VISIBLE);
                this.submitBtn.setVisibility(VISIBLE);
                break;
            case 17:
                this.saveBtn.setVisibility(VISIBLE);
                this.centerTv.setVisibility(VISIBLE);
                break;
            case 18:
                this.centerRightBtn.setVisibility(VISIBLE);
                this.searchBtn.setVisibility(VISIBLE);
                this.bellBtn.setVisibility(VISIBLE);
                break;
            case 19:
                this.centerTv.setVisibility(VISIBLE);
                this.closeBtn.setVisibility(VISIBLE);
                break;
            // Type 20 is the only case that changes layout rules as well as visibility.
            case 20:
                this.backBtn.setVisibility(VISIBLE);
                this.suitableView.setVisibility(VISIBLE);
                // The name fills the room between back and the age filter, so the two never overlap.
                LayoutParams centerParams = (LayoutParams) this.centerTv.getLayoutParams();
                // The params object is changed in place without setLayoutParams; the new rules
                // apply because this runs during construction, before the first layout pass, and
                // MATCH_PARENT then spans only the room between the two anchors.
                centerParams.width = LayoutParams.MATCH_PARENT;
                centerParams.addRule(RIGHT_OF, R.id.title_back);
                centerParams.addRule(LEFT_OF, R.id.title_rl_suitable);
                break;
            case 21:
                this.shareBtn.setVisibility(VISIBLE);
                this.backBtn.setVisibility(VISIBLE);
                break;

        }


    }

    public View getBellView() {
        return bellBtn;
    }

    public void setSuitableVisible(int visible){
        this.suitableView.setVisibility(visible);
    }

    /**
     * Paired with initcenteRight: both keep the title visible, and they differ only in hiding or
     * showing the right-of-center button.
     */
    public void initcenterLeft() {
        this.centerRightBtn.setVisibility(GONE);
        this.centerTv.setVisibility(VISIBLE);
    }

    public void initcenteRight() {
        this.centerTv.setVisibility(VISIBLE);
        this.centerRightBtn.setVisibility(VISIBLE);
    }

    /**
     * This and the other click-able setters call setEnabled, so a disabled button ignores taps;
     * visibility is left as it is.
     */
    public void setSubmitClickAble(boolean clickAble) {
        this.submitBtn.setEnabled(clickAble);
    }

    public void setShareBtnClickAble(boolean clickAble) {
        this.shareBtn.setEnabled(clickAble);
    }

    public void setPublishClickAble(boolean clickAble) {
        this.publishBtn.setEnabled(clickAble);
    }

    public void setArrivalClickAble(boolean clickAble) {
        this.arrivalBtn.setEnabled(clickAble);
    }

    public TextView getCenterTv() {
        return centerTv;
    }


    public View getSuitableView() {
        return suitableView;
    }


    public void setSuitableTv(String text) {
        this.suitableTv.setText(text);
    }

    public void setBackBtnVisible(int visible) {
        this.backBtn.setVisibility(visible);
    }

    /**
     * Either this or setTitleBackOnclickListener replaces the default listener from initListener,
     * so the back button then no longer finishes the activity on its own.
     */
    public void setBackBtnListener(OnClickListener listener) {
        this.backBtn.setOnClickListener(listener);
    }

    public void setArrivalBtnOnclickListener(OnClickListener listener) {
        this.arrivalBtn.setOnClickListener(listener);
    }

    public void initListener() {
        backBtn.setOnClickListener(this);
    }

    public void setTitleBackOnclickListener(OnClickListener buyBackClick) {
        backBtn.setOnClickListener(buyBackClick);
    }

    public void setChoseBtnOnclickListener(OnClickListener listener) {
        this.choiceBtn.setOnClickListener(listener);
    }

    /**
     * resId must be a drawable resource; it is resolved through this view's resources and replaces
     * the whole background. setShareBtnBackground works the same way.
     */
    public void setCollectBtnBackground(int resId) {
        this.collectBtn.setBackgroundDrawable(getResources().getDrawable(resId));
    }

    public void setShareBtnBackground(int resId) {
        this.shareBtn.setBackgroundDrawable(getResources().getDrawable(resId));
    }

    public void setCenterListener(OnClickListener listener) {
        this.centerTv.setOnClickListener(listener);
    }

    public void setShareBtnListener(OnClickListener listener) {
        this.shareBtn.setOnClickListener(listener);
    }

    public void setCollectBtnListener(OnClickListener listener) {
        this.collectBtn.setOnClickListener(listener);
    }

    public void setCenterLeftBtnListener(OnClickListener listener) {
        this.centerLeftBtn.setOnClickListener(listener);
    }

    public void setCenterRightBtnListener(OnClickListener listener) {
        this.centerRightBtn.setOnClickListener(listener);
    }

    public void SetSureListener(OnClickListener listener) {
        this.sureTv.setOnClickListener(listener);
    }

    public void SetPublishListener(OnClickListener listener) {
        this.publishBtn.setOnClickListener(listener);
    }

    public void SetCancleListener(OnClickListener listener) {
        this.cancleBtn.setOnClickListener(listener);
    }

    public void SetSetListener(OnClickListener listener) {
        this.setBtn.setOnClickListener(listener);
    }

    public void SetSearchListener(OnClickListener listener) {
        this.searchBtn.setOnClickListener(listener);
    }
    public void SetBellListener(OnClickListener listener) {
        this.bellBtn.setOnClickListener(listener);
    }

    public void setSuitableClicklistener(OnClickListener listener) {
        this.suitableView.setOnClickListener(listener);
    }

    /**
     * When noBaby is true, INVISIBLE hides the bell and its dot but keeps their space in the
     * layout. When it is false, only the bell is shown again, so the dot must be restored through
     * setPointViewVisible.
     */
    public void isNoBaby(boolean noBaby) {
        if (noBaby) {
            this.bellBtn.setVisibility(INVISIBLE);
            this.pointView.setVisibility(INVISIBLE);
        } else {
            this.bellBtn.setVisibility(VISIBLE);
        }

    }

    public void setCloseBtnOnclickListener(OnClickListener listener) {
        this.closeBtn.setOnClickListener(listener);
    }

    public void setPointViewVisible(int visible){
        this.pointView.setVisibility(visible);
    }

    public void SetSaveListener(OnClickListener listener) {
        this.saveBtn.setOnClickListener(listener);
    }

    public void SetEditListener(OnClickListener listener) {
        this.editBtn.setOnClickListener(listener);
    }

    public void SetSubmitListener(OnClickListener listener) {
        this.submitBtn.setOnClickListener(listener);
    }

    /**
     * Sets the background on the inner title_parent view, not on this Title itself.
     */
    public void titleSetBg(int bgId) {
        this.parentView.setBackgroundResource(bgId);
    }

    public void setCenterText(String text) {
        this.centerTv.setText(text);
    }

    public void setLeftText(String text) {
        this.leftTv.setText(text);
    }


    /**
     * Lets the caller bind the tab strip that type 3 shows in place of the title text.
     */
    public SlidingTabLayout getSlidingTabLayout() {
        return slidingTabLayout;
    }

    public Button getCenterRightBtn() {
        return centerRightBtn;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                activity.finish();
                break;
        }

    }
}
