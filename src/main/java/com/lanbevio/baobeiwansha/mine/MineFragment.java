/*
 * The "mine" tab. It shows the user's avatar, name and gold, the baby cards (BabyAdapter over
 * userDetail.getBabies(), so a card's position is the one BabyDetailActivity indexes; the footer
 * cell adds a baby), and the entries to the account, collections, comments, messages, shares,
 * share reward and settings screens. Every resume re-reads the user from the application, so the
 * tab shows what the other screens changed. A guest is asked to log in before the account and the
 * four list screens, which need a user id and token.
 */
package com.lanbevio.baobeiwansha.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.lanbevio.baobeiwansha.R;
import com.lanbevio.baobeiwansha.bean.BabyBean;
import com.lanbevio.baobeiwansha.mine.adapter.BabyAdapter;
import com.lanbevio.baobeiwansha.mine.child.AccountActivity;
import com.lanbevio.baobeiwansha.mine.child.BabyDetailActivity;
import com.lanbevio.baobeiwansha.mine.child.CollectionActivity;
import com.lanbevio.baobeiwansha.mine.child.CommentActivity;
import com.lanbevio.baobeiwansha.mine.child.MessageActivity;
import com.lanbevio.baobeiwansha.mine.child.RewardActivity;
import com.lanbevio.baobeiwansha.mine.child.SetActivity;
import com.lanbevio.baobeiwansha.mine.child.ShareActivity;
import com.lanbevio.baobeiwansha.ui.BaseFragment;
import com.lanbevio.baobeiwansha.widget.Title;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * 我的
 */
public class MineFragment extends BaseFragment {
    /**
     * Page name passed to MobclickAgent; onPageStart in onResume and onPageEnd in onPause use this
     * same string, so each start pairs with its end.
     */
    private String logTag = "MineFragment";
    private Title titleBar;
    private CircleImageView avatarImage;
    private TextView nameText;
    private TextView goldText;
    private TextView collectionCountText;
    private TextView commentCountText;
    private TextView messageCountText;
    private RecyclerView babyRecycler;
    private BabyAdapter babyAdapter;
    /**
     * The footer cell after the baby cards; a tap adds a baby.
     */
    private View footerView;

    /**
     * Empty public constructor, which Android needs to recreate the fragment on its own.
     */
    public MineFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must exist before the init steps, since initView and initListener find their
        // views through it.
        rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        initHandler();
        // initView has to run before initListener, which uses titleBar and footerView; in the
        // other order both would still be null.
        initView();
        initListener();
        initDatas();
        return rootView;
    }

    @Override
    public void initView() {
        super.initView();
        titleBar = (Title) rootView.findViewById(R.id.title);
        titleBar.setCenterText("我的");
        avatarImage = (CircleImageView) rootView.findViewById(R.id.mine_ci_avatar);
        nameText = (TextView) rootView.findViewById(R.id.mine_tv_name);
        goldText = (TextView) rootView.findViewById(R.id.mine_tv_gold);
        collectionCountText = (TextView) rootView.findViewById(R.id.mine_tv_collection_count);
        commentCountText = (TextView) rootView.findViewById(R.id.mine_tv_comment_count);
        messageCountText = (TextView) rootView.findViewById(R.id.mine_tv_message_count);
        babyRecycler = (RecyclerView) rootView.findViewById(R.id.mine_recycler_baby);
        // Horizontal layout, so the baby cards and the footer sit side by side in one scrolling
        // row.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        babyRecycler.setLayoutManager(manager);
        // The adapter starts with an empty list; refreshUI later hands it the user's babies.
        babyAdapter = new BabyAdapter(context, new ArrayList<BabyBean>());
        babyAdapter.initOptions();
        // Inflated with the recycler as parent but not attached, so the footer gets the recycler's
        // layout params while the adapter decides where it goes.
        footerView = LayoutInflater.from(context).inflate(R.layout.item_baby_footer, babyRecycler, false);
        // The add-baby footer is placed in the adapter's load-more slot, and enableLoadMore(true)
        // switches that slot on.
        babyAdapter.setCustomLoadMoreView(footerView);
        babyAdapter.enableLoadMore(true);
        babyRecycler.setAdapter(babyAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        // The title's set button and every entry row all route to this fragment's onClick, which
        // tells them apart by view id.
        titleBar.SetSetListener(this);
        // The listener goes on the inner baby_rl_footer view, which is the id the onClick switch
        // matches.
        footerView.findViewById(R.id.baby_rl_footer).setOnClickListener(this);
        rootView.findViewById(R.id.mine_rl_account).setOnClickListener(this);
        rootView.findViewById(R.id.mine_rl_collection).setOnClickListener(this);
        rootView.findViewById(R.id.mine_rl_comment).setOnClickListener(this);
        rootView.findViewById(R.id.mine_rl_message).setOnClickListener(this);
        rootView.findViewById(R.id.mine_rl_share).setOnClickListener(this);
        rootView.findViewById(R.id.mine_rl_reward).setOnClickListener(this);
        rootView.findViewById(R.id.mine_rl_set).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(logTag);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(logTag);
    }

    /**
     * Called after BaseFragment reloaded the user on each resume.
     */
    @Override
    public void refreshUI() {
        super.refreshUI();
        // Both the login flag and a user object are needed; a logged-in state with a null
        // userDetail falls back to the guest display below.
        if (isLogin && userDetail != null) {
            ImageLoader.getInstance().displayImage(userDetail.getUser_icon_big_url(), avatarImage, app.getHeadOptions());
            nameText.setText(userDetail.getUser_name());
            // For example, a gold value of 30 shows as 宝币：30枚.
            goldText.setText("宝币：" + userDetail.getUser_gold() + "枚");
            // Each count is joined to an empty string first: passing a bare int to setText would
            // be read as a string resource id.
            collectionCountText.setText("" + userDetail.getCollect_count());
            commentCountText.setText("" + userDetail.getComment_count());
            messageCountText.setText("" + userDetail.getMessage_count());
        } else {
            // Guest display: default avatar, a login prompt as the name, zero gold and blank
            // counters.
            avatarImage.setImageResource(R.drawable.head_default);
            nameText.setText("点击登录");
            goldText.setText("宝币：0枚");
            collectionCountText.setText("");
            commentCountText.setText("");
            messageCountText.setText("");
        }
        // The cards show the user's own list, so a card's position is its index there.
        babyAdapter.setBabyBeanList(userDetail != null ? userDetail.getBabies() : new ArrayList<BabyBean>());
        // Needed after swapping the list so the row rebinds; with no user the empty list clears
        // cards left from an earlier login.
        babyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // BaseFragment's own click handling runs before this switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.mine_rl_account:
                if (isLogin) {
                    // The account and share-reward screens start without a user id; the
                    // collection, comment, message and share screens get userId.
                    AccountActivity.start(context);
                } else {
                    showLoginDialog("登录后才能管理账号哦！", R.drawable.dialog_iv_login);
                }
                break;
            // No login check here: guests can add a baby too, which BabyDetailHandler's
            // unregistered path stores locally.
            case R.id.baby_rl_footer:
                BabyDetailActivity.start(context);
                break;
            case R.id.mine_rl_collection:
                if (isLogin) {
                    CollectionActivity.start(context, userId);
                } else {
                    showLoginDialog("查看收藏需要先登录哦！", R.drawable.dialog_iv_login);
                }
                break;
            case R.id.mine_rl_comment:
                if (isLogin) {
                    CommentActivity.start(context, userId);
                } else {
                    showLoginDialog("查看评论需要先登录哦！", R.drawable.dialog_iv_login);
                }
                break;
            case R.id.mine_rl_message:
                if (isLogin) {
                    MessageActivity.start(context, userId);
                } else {
                    showLoginDialog("查看消息需要先登录哦！", R.drawable.dialog_iv_login);
                }
                break;
            case R.id.mine_rl_share:
                if (isLogin) {
                    ShareActivity.start(context, userId);
                } else {
                    showLoginDialog("查看分享需要先登录哦！", R.drawable.dialog_iv_login);
                }
                break;
            case R.id.mine_rl_reward:
                if (isLogin) {
                    RewardActivity.start(context);
                } else {
                    showLoginDialog("分享有奖需要先登录哦！", R.drawable.dialog_iv_login);
                }
                break;
            // The title bar's set button and the settings row open the same screen, with no login
            // check.
            case R.id.title_set:
            case R.id.mine_rl_set:
                SetActivity.start(context);
                break;
            default:
                break;
        }
    }
}
