/*
 * Drives the withdrawal screen: initData loads the member's main data (balance, bound Alipay
 * account, goods grid and an optional daily small-amount item) and fills the views. The grid
 * adapter and the everyday checkbox report selections to onItemChecked, which stores the chosen
 * item in current_good and updates the bottom bar. onClick then submits it through commitCash,
 * with an extra confirmation pop-up for the daily item. The sign and is_order_cnt_action values
 * from the last load are shared by every later request and child screen, and a child screen asks
 * for a reload by returning an isChange extra.
 */
package com.ly.gamecash;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ly.gamecash.adapter.GoodListAdapter;
import com.ly.gamecash.api.ApiService;
import com.ly.gamecash.api.ParamUtil;
import com.ly.gamecash.entity.BaseEntity;
import com.ly.gamecash.entity.CashMainEntity;
import com.ly.gamecash.util.window.CommitSuccessToastWindowHolder;
import com.ly.gamecash.util.window.PopUpWindowUtil;
import com.ly.gamecash.util.window.XiaoEToastWindowHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CashActivity extends BaseActivity implements GoodListAdapter.OnCheckedChangedListener, View.OnClickListener {
    private static final String TAG = "CashActivity";
    /**
     * Number of columns in the goods grid; the spacing math in initView and the first-row test in
     * the item decoration also depend on it.
     */
    private static final int SPANCOUNT = 3;
    /**
     * Request codes for the two child screens; onActivityResult treats both alike and reloads when
     * the returned intent carries isChange=true.
     */
    private static final int REQEUSTCODE_CASHRECORD = 1000;
    private static final int REQEUSTCODE_ALIPAYACCOUNT = 1001;
    private Handler handler = new Handler();

    TextView btnGamecashNewFeedback;
    LinearLayout llGamecashCashNewEverydayBox;
    TextView tvGamecashCashNewUuid;
    TextView tvGamecashCashNewYuE;
    TextView tvGamecashCashNewXianjin;
    TextView btnGamecashCashNewCashrecord;
    FrameLayout flGamecashCashNewAlipay;
    TextView tvGamecashCashNewAlipayAccount;
    TextView tvGamecashCashNewAlipayStatus;

    CheckBox cbGamecashCashNewEveryday;
    RecyclerView rvGamecashCashNewGoodList;
    LinearLayout llGamecashCashNewBottom;
    TextView tvGamecashCashNewNeedcoin;
    TextView btnGamecashCashNewCashnow;

    private GoodListAdapter mGoodListAdapter;
    /**
     * Taken from the main-data response and sent as the sign parameter of commitCash and to the
     * record and Alipay screens; null until the first successful load.
     */
    private String sign;
    /**
     * Server flag from the main data: 1 makes the cash-now button show the sold-out state and
     * ignore clicks, 0 is passed to the adapter as true and is required for the daily checkbox's
     * highlighted background.
     */
    private int is_order_cnt_action;

    /**
     * Last successful main-data response; null before it, which is why the Alipay and record
     * launches test it before reading Alipay fields.
     */
    private CashMainEntity data;
    /**
     * Member balance in coin units, member_cash times 10000 truncated, compared against each
     * good's coin price in onItemChecked.
     */
    private int user_yu_e;
    /**
     * Holds either a CashMainEntity.Good or a CashMainEntity.DynamicGoods; onClick and commitCash
     * branch on its runtime type.
     */
    private Object current_good;
    /**
     * Set just before onItemChecked unchecks the daily checkbox in code, so the checkbox listener
     * accepts that uncheck instead of reverting it; the listener clears it again.
     */
    private boolean isHands;
    /**
     * Member id from the launching intent, sent as memberId and forwarded to the feedback screen
     * when present.
     */
    private String userid;

    @Override
    public int getLayout() {
        return R.layout.gamecash_layout_cash_new;
    }

    @Override
    public void initView() {
        EventUtil.onEvent("txjrym");
        btnGamecashNewFeedback = (TextView) findViewById(R.id.btn_gamecash_new_feedback);
        tvGamecashCashNewUuid = (TextView) findViewById(R.id.tv_gamecash_cash_new_uuid);
        tvGamecashCashNewYuE = (TextView) findViewById(R.id.tv_gamecash_cash_new_yu_e);
        tvGamecashCashNewXianjin = (TextView) findViewById(R.id.tv_gamecash_cash_new_xianjin);
        btnGamecashCashNewCashrecord = (TextView) findViewById(R.id.btn_gamecash_cash_new_cashrecord);
        flGamecashCashNewAlipay = (FrameLayout) findViewById(R.id.fl_gamecash_cash_new_alipay);
        tvGamecashCashNewAlipayAccount = (TextView) findViewById(R.id.tv_gamecash_cash_new_alipay_account);
        tvGamecashCashNewAlipayStatus = (TextView) findViewById(R.id.tv_gamecash_cash_new_alipay_status);

        llGamecashCashNewEverydayBox = (LinearLayout) findViewById(R.id.ll_gamecash_cash_new_everyday_box);
        cbGamecashCashNewEveryday = (CheckBox) findViewById(R.id.cb_gamecash_cash_new_everyday);
        rvGamecashCashNewGoodList = (RecyclerView) findViewById(R.id.rv_gamecash_cash_new_good_list);
        llGamecashCashNewBottom = (LinearLayout) findViewById(R.id.ll_gamecash_cash_new_bottom);
        tvGamecashCashNewNeedcoin = (TextView) findViewById(R.id.tv_gamecash_cash_new_needcoin);
        btnGamecashCashNewCashnow = (TextView) findViewById(R.id.btn_gamecash_cash_new_cashnow);

        // Vertical scrolling is disabled, so the grid itself never scrolls.
        GridLayoutManager layoutManager = new GridLayoutManager(this, SPANCOUNT) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        rvGamecashCashNewGoodList.setLayoutManager(layoutManager);
        mGoodListAdapter = new GoodListAdapter(getApplicationContext());
        mGoodListAdapter.setOnCheckedChangedListener(this);
        rvGamecashCashNewGoodList.setAdapter(mGoodListAdapter);

        // Spacing depends on the measured item width, so it is computed on the first layout that
        // has at least one child; the listener then removes itself so the decoration is added only
        // once.
        rvGamecashCashNewGoodList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (rvGamecashCashNewGoodList.getChildCount() > 0) {
                    rvGamecashCashNewGoodList.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                    int itemWidth = rvGamecashCashNewGoodList.getChildAt(0).getWidth();

                    // Example: a 1080 px list with 300 px items gives freeSpace 180, marginleft 90
                    // - 60 = 30 and newdivider 90, all in integer division.
                    final int freeSpace = rvGamecashCashNewGoodList.getWidth() - itemWidth * SPANCOUNT;
                    final int marginleft = freeSpace / 2 - freeSpace / SPANCOUNT;
                    final int newdivider = freeSpace / 2;

                    rvGamecashCashNewGoodList.addItemDecoration(new RecyclerView.ItemDecoration() {
                        @Override
                        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                            super.getItemOffsets(outRect, view, parent, state);
                            int position = parent.getChildAdapterPosition(view);
                            // With the example numbers, columns 0, 1 and 2 get left offsets 0, 30
                            // and 60, and every item from position 3 on (second row onward) gets a
                            // top gap of 90.
                            int column = position % SPANCOUNT;
                            outRect.left = column > 0 ? column * marginleft : 0;
                            outRect.top = position > (SPANCOUNT - 1) ? newdivider : 0;
                        }
                    });
                    // Forces a new layout pass so the just-added offsets apply to items already on
                    // screen.
                    mGoodListAdapter.notifyDataSetChanged();
                }
            }
        });
        cbGamecashCashNewEveryday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //只能单选：用户不能直接取消勾选，只有选中其他商品时才取消
                if (isChecked) {
                    // Checking the box selects the daily item through position -1 and clears the
                    // grid's own selection.
                    onItemChecked(-1, null, false);
                    mGoodListAdapter.setCheckData(null);
                } else {
                    // An uncheck not flagged by isHands came from the user and is reverted; one
                    // flagged by onItemChecked is accepted and the flag reset.
                    if (!isHands) {
                        cbGamecashCashNewEveryday.setChecked(true);
                    } else {
                        isHands = false;
                    }
                }
            }
        });

        btnGamecashNewFeedback.setOnClickListener(this);
        flGamecashCashNewAlipay.setOnClickListener(this);
        btnGamecashCashNewCashnow.setOnClickListener(this);
        btnGamecashCashNewCashrecord.setOnClickListener(this);
    }

    @Override
    public void onItemChecked(int position, CashMainEntity.Good checkedData, boolean checked) {
        // The bottom bar becomes visible on the first selection of either kind.
        llGamecashCashNewBottom.setVisibility(View.VISIBLE);
        // Non-negative positions come from the grid adapter; -1 comes from the daily checkbox.
        if (position >= 0) {
            EventUtil.onEvent("txxzsp" + (position + 1));
            // isHands must be set before setChecked(false), otherwise the checkbox listener would
            // re-check the box.
            isHands = true;
            cbGamecashCashNewEveryday.setChecked(false);
            tvGamecashCashNewNeedcoin.setText(String.valueOf(checkedData.getCoin()));
            // The enabled look needs the balance to cover the price, e.g. 15000 coins against a
            // 10000-coin good; a 9000-coin balance shows the insufficient-balance state.
            if (user_yu_e >= checkedData.getCoin()) {
                btnGamecashCashNewCashnow.setBackground(getResources().getDrawable(R.mipmap.gamecash_bg_btn_cash_new_cashnow));
                btnGamecashCashNewCashnow.setText("立即提现");
            } else {
                btnGamecashCashNewCashnow.setBackground(getResources().getDrawable(R.mipmap.gamecash_bg_btn_cash_new_cashnow_unable));
                btnGamecashCashNewCashnow.setText("余额不足");
            }
            current_good = checkedData;
        } else {
            //选中每日小额商品，从全局数据获取
            EventUtil.onEvent("txxzxesp");
            // Reads the loaded main data; with no dynamic goods nothing on the bottom bar changes
            // and current_good keeps its previous value.
            CashMainEntity.DynamicGoods mDynamicGoods = data.getDynamic_goods();
            if (mDynamicGoods != null) {
                if (mDynamicGoods.getCash() > 0) {
                    current_good = mDynamicGoods;
                    // The shown cost is cash times 10000 truncated, e.g. 0.5 yuan becomes 5000.
                    tvGamecashCashNewNeedcoin.setText(String.valueOf((int) (mDynamicGoods.getCash() * 10000)));
                    btnGamecashCashNewCashnow.setBackground(getResources().getDrawable(R.mipmap.gamecash_bg_btn_cash_new_cashnow));
                    btnGamecashCashNewCashnow.setText("立即提现");
                } else {
                    // A zero or negative cash still selects the item, but shows ? and the unable
                    // button, and onClick later ignores the press.
                    current_good = mDynamicGoods;
                    tvGamecashCashNewNeedcoin.setText("?");
                    btnGamecashCashNewCashnow.setBackground(getResources().getDrawable(R.mipmap.gamecash_bg_btn_cash_new_cashnow_unable));
                    btnGamecashCashNewCashnow.setText("条件不足");
                }
            }
        }
        // Runs last so the sold-out state overrides whatever either branch set.
        if (is_order_cnt_action == 1) {
            btnGamecashCashNewCashnow.setBackground(getResources().getDrawable(R.mipmap.gamecash_bg_btn_cash_new_cashnow_unable));
            btnGamecashCashNewCashnow.setText("已售罄");
        }
    }

    @Override
    public void initData() {
        // The dialog is closed in onError or onNext; onCompleted does nothing.
        showProgressDialog();
        userid = getIntent().getStringExtra("userid");

        Map<String, String> maps = new HashMap<>();
        maps.put("memberId", userid);

        // ParamUtil turns the map into the single string argument the API method takes.
        String stringParam = ParamUtil.getStringParam(maps);

        // The request runs on the io scheduler and its callbacks on the main thread, so onNext and
        // onError can touch views directly.
        ApiService.getInstance(getApplicationContext())
                .apiInterface
                .cashmain(stringParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity<CashMainEntity>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load closes the screen rather than leaving it with empty views.
                        dimissProgressDialog();
                        Toast.makeText(CashActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        finish();
                        Log.e(TAG, e.getMessage(), e);
                    }

                    @Override
                    public void onNext(BaseEntity<CashMainEntity> cashMainEntityBaseEntity) {
                        dimissProgressDialog();
                        // Any non-zero code leaves the views and the data field as they were, with
                        // no message and the dialog already closed.
                        if (cashMainEntityBaseEntity.code == 0) {
                            data = cashMainEntityBaseEntity.data;
                            tvGamecashCashNewUuid.setText(data.getUuid());
                            CashMainEntity.Alipay alipay = data.getAlipay();
                            if (alipay != null && !TextUtils.isEmpty(alipay.getAccount())) {
                                tvGamecashCashNewAlipayAccount.setText(alipay.getAccount());
                                tvGamecashCashNewAlipayStatus.setText("已绑定");
                            } else {
                                tvGamecashCashNewAlipayAccount.setText("");
                                tvGamecashCashNewAlipayStatus.setText("未绑定");
                            }

                            sign = data.getSign();
                            is_order_cnt_action = data.getIs_order_cnt_action();
                            CashMainEntity.DynamicGoods mDynamicGoods = data.getDynamic_goods();
                            // The highlighted background marks the daily item as currently
                            // cashable: orders allowed and a positive cash amount.
                            if (is_order_cnt_action == 0 && mDynamicGoods != null && mDynamicGoods.getCash() > 0) {
                                cbGamecashCashNewEveryday.setBackground(getResources().getDrawable(R.drawable.gamecash_bg_btn_cash_new_good_cancash));
                            } else {
                                cbGamecashCashNewEveryday.setBackground(getResources().getDrawable(R.drawable.gamecash_bg_btn_cash_new_good));
                            }
                            // The daily box is shown only when the server opens it; its text is
                            // the amount (or ? when not positive) in large bold type followed by
                            // the server's message.
                            if (mDynamicGoods != null && mDynamicGoods.getIs_open_dynamic() == 1) {
                                String stringCash = (mDynamicGoods.getCash() > 0 ? mDynamicGoods.getCash() : "?") + "元";
                                String stringTitle = mDynamicGoods.getSmall_cash_msg();
                                cbGamecashCashNewEveryday.setText(
                                        Html.fromHtml(String.format("<strong><big><font color=\"#000000\">%s</font></big></strong><br/>%s"
                                                , stringCash, stringTitle))
                                );
                                llGamecashCashNewEverydayBox.setVisibility(View.VISIBLE);
                            } else {
                                llGamecashCashNewEverydayBox.setVisibility(View.GONE);
                            }

                            double member_cash = data.getMember_cash();
                            // Balance in coins, e.g. member_cash 1.5 gives 15000 coins while the
                            // cash line shows ≈1元 because the int cast truncates.
                            user_yu_e = (int) (member_cash * 10000);
                            tvGamecashCashNewYuE.setText(String.valueOf(user_yu_e));
                            tvGamecashCashNewXianjin.setText(String.format("≈%s元", (int) member_cash));

                            List<CashMainEntity.Good> goods_list = data.getGoods_list();
                            // A missing or empty list leaves the adapter with its previous
                            // contents.
                            if (goods_list != null && goods_list.size() > 0) {
                                mGoodListAdapter.setData(goods_list, user_yu_e, is_order_cnt_action == 0);
                            }
                        }
                    }
                });
    }

    /**
     * Sends the withdrawal for current_good with the sign from the last load; a Good is sent by
     * its id, the daily item by its pay_goods_id, and with no selection no goods_id is added.
     */
    private void commitCash() {
        showProgressDialog();
        Map<String, String> maps = new HashMap<>();
        maps.put("sign", sign);
        maps.put("type", "1");
        if (current_good instanceof CashMainEntity.Good) {
            maps.put("goods_id", String.valueOf(((CashMainEntity.Good) current_good).getId()));
        } else if (current_good instanceof CashMainEntity.DynamicGoods) {
            maps.put("goods_id", String.valueOf(((CashMainEntity.DynamicGoods) current_good).getPay_goods_id()));
        }

        String stringParam = ParamUtil.getStringParam(maps);

        ApiService.getInstance(getApplicationContext())
                .apiInterface
                .cash(stringParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        dimissProgressDialog();
                        Toast.makeText(CashActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(BaseEntity cashEntityBaseEntity) {
                        // On success the progress dialog stays up for 500 ms before the result
                        // pop-up replaces it.
                        if (cashEntityBaseEntity.code == 0) {
                            EventUtil.onEvent("zuizhongtixian");
                            btnGamecashCashNewCashnow.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dimissProgressDialog();
                                    PopUpWindowUtil.PopUpWindow popUpWindow = new PopUpWindowUtil.Builder(CashActivity.this)
                                            .setHasOpenAnim(false)
                                            .setCancelable(false)
                                            .create(new CommitSuccessToastWindowHolder(getApplicationContext()), new PopUpWindowUtil.OnWindowClickListener<Boolean>() {
                                                @Override
                                                public boolean onClick(Boolean chanel) {
                                                    // Confirming opens the record screen with
                                                    // isCashFinish true, which makes it return isChange
                                                    // on finish and so reloads this screen; any other
                                                    // answer reloads the main data right away.
                                                    if (chanel != null && chanel == true) {
                                                        EventUtil.onEvent("txsqcgdck");
                                                        goCashRecord(true);
                                                    } else {
                                                        initData();
                                                    }
                                                    return true;
                                                }
                                            });
                                    PopUpWindowUtil.getInstance().insertPop(popUpWindow, false);
                                }
                            }, 500);
                        } else {
                            // A server rejection shows the server's message and keeps the current
                            // selection.
                            dimissProgressDialog();
                            Toast.makeText(CashActivity.this, cashEntityBaseEntity.message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_gamecash_cash_new_cashnow) {
            // Guard clauses: the sold-out state, a daily item without positive cash, or a disabled
            // good make the button do nothing.
            if (is_order_cnt_action == 1) {
                return;
            } else {
                if (current_good instanceof CashMainEntity.DynamicGoods) {
                    if (((CashMainEntity.DynamicGoods) current_good).getCash() <= 0) {
                        return;
                    }
                } else if (current_good instanceof CashMainEntity.Good) {
                    if (!((CashMainEntity.Good) current_good).isEnable()) {
                        return;
                    }
                }
            }
            EventUtil.onEvent("txltandj");
            // The daily item needs a second confirmation pop-up and only its positive answer calls
            // commitCash; grid goods are committed directly.
            if (current_good instanceof CashMainEntity.DynamicGoods) {
                PopUpWindowUtil.PopUpWindow popUpWindow = new PopUpWindowUtil.Builder(this)
                        .setHasOpenAnim(false)
                        .setCancelable(false)
                        .create(new XiaoEToastWindowHolder(getApplicationContext()), new PopUpWindowUtil.OnWindowClickListener<Boolean>() {
                            @Override
                            public boolean onClick(Boolean chanel) {
                                if (chanel != null && chanel == true) {
                                    EventUtil.onEvent("txqrtcdjljtx");
                                    commitCash();
                                } else {
                                    EventUtil.onEvent("txqrtcdjzxx");
                                }
                                return true;
                            }
                        });
                PopUpWindowUtil.getInstance().insertPop(popUpWindow, false);
                EventUtil.onEvent("txtxqrtcbg");
            } else {
                commitCash();
            }
        } else if (v.getId() == R.id.btn_gamecash_new_feedback) {
            Intent feedbackIntent = new Intent(this, FeedbackActivity.class);
            if (!TextUtils.isEmpty(userid)) {
                feedbackIntent.putExtra("userid", userid);
            }
            startActivity(feedbackIntent);
        } else if (v.getId() == R.id.btn_gamecash_cash_new_cashrecord) {
            EventUtil.onEvent("txdjtxjl");
            goCashRecord(false);
        } else if (v.getId() == R.id.fl_gamecash_cash_new_alipay) {
            Intent intent = new Intent(this, AlipayAccountActivity.class);
            // data is null before the first successful load, so the Alipay fields are passed only
            // when known; sign is passed either way and may be null.
            CashMainEntity.Alipay alipay = data == null ? null : data.getAlipay();
            if (alipay != null) {
                intent.putExtra("real_name", alipay.getReal_name());
                intent.putExtra("account", alipay.getAccount());
                intent.putExtra("id_card", alipay.getId_card());
            }
            intent.putExtra("sign", sign);
            startActivityForResult(intent, REQEUSTCODE_ALIPAYACCOUNT);
        }
    }

    /**
     * Passes isCashFinish so that, after a withdrawal, the record screen reports isChange on
     * finish and this screen reloads.
     */
    private void goCashRecord(boolean cashFinish) {
        Intent intent = new Intent(CashActivity.this, CashRecordActivity.class);
        CashMainEntity.Alipay alipay = data == null ? null : data.getAlipay();
        if (alipay != null) {
            intent.putExtra("real_name", alipay.getReal_name());
            intent.putExtra("account", alipay.getAccount());
            intent.putExtra("id_card", alipay.getId_card());
        }
        intent.putExtra("isCashFinish", cashFinish);
        intent.putExtra("sign", sign);
        startActivityForResult(intent, REQEUSTCODE_CASHRECORD);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is ignored; only the isChange extra decides whether the main data is
        // reloaded.
        if (requestCode == REQEUSTCODE_CASHRECORD || requestCode == REQEUSTCODE_ALIPAYACCOUNT) {
            if (data != null) {
                if (data.getBooleanExtra("isChange", false)) {
                    initData();
                }
            }
        }
    }
}
