/*
 * Feeds a RecyclerView with search result rows built from SearchResultItemResponse entries, plus
 * an optional trailing load-more row. getItemViewType picks a row kind for each position: the slot
 * just past the data is the footer, an entry with id -1 is a header, and otherwise the app-wide
 * control switch chooses between the control row and the normal row. onBindViewHolder dispatches
 * to a binder for each holder class, and the two result binders render text, icons, reward and
 * payout widgets and a like counter. A like click chains two network calls, reportToken then
 * reportLike, and reports back through OnReportLikeResultListener on the main thread. The flag
 * given at construction decides how cash clicks tag the item and what a random reward click
 * stores.
 */
package com.lordera.tm.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.blankj.utilcode.util.AppUtils;
import com.lordera.tm.BaseApp;
import com.lordera.tm.R;
import com.lordera.tm.activity.WebViewActivity;
import com.lordera.tm.api.ApiService;
import com.lordera.tm.db.DBService;
import com.lordera.tm.eventbus.HomePageBus;
import com.lordera.tm.eventbus.PackageNameBus;
import com.lordera.tm.listener.MOnClickListener;
import com.lordera.tm.request.ReportLikeRequest;
import com.lordera.tm.response.BaseResponse;
import com.lordera.tm.response.SearchResultItemResponse;
import com.lordera.tm.utils.ClickEventUtil;
import com.lordera.tm.utils.LogUtil;
import com.lordera.tm.utils.ScreenUtil;
import com.lordera.tm.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchResultItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "SearchResultItemAdapter";
    /**
     * Row kinds returned by getItemViewType and switched on in onCreateViewHolder; the values only
     * need to be distinct.
     */
    private static final int TYPE_HEAD = 0;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_LOADMORE = 2;
    private static final int TYPE_CONTROL = 3;
    /**
     * Screen codes passed in as flag. On a cash click FLAG_GAME and FLAG_APP set from to 0,
     * FLAG_SEARCH sets it to 1, and FLAG_COMPLATE leaves it unchanged.
     */
    public static final int FLAG_GAME = 1001;
    public static final int FLAG_APP = 1002;
    public static final int FLAG_COMPLATE = 1003;
    public static final int FLAG_SEARCH = 1004;
    private Context context;
    /**
     * The adapter owns this list. setDatas and addDatas copy the caller's elements into it, so
     * later changes to the caller's list do not reach the adapter.
     */
    private List<SearchResultItemResponse> datas;
    /**
     * When true, getItemCount drops the load-more footer.
     */
    private boolean isAll;
    private View.OnClickListener onRandomReardClickListener;
    /**
     * Besides selecting the screen behaviour, this value is written into an item's is_reward on a
     * random reward click.
     */
    private int flag;
    private OnNoLandPageItemClickListener onNoLandPageItemClickListener;

    public interface OnNoLandPageItemClickListener {
        void onNoLandPageItemClick(SearchResultItemResponse response);
    }

    public SearchResultItemAdapter(Context context, int flag, View.OnClickListener onRandomReardClickListener, OnNoLandPageItemClickListener onNoLandPageItemClickListener) {
        this.context = context;
        this.flag = flag;
        this.onRandomReardClickListener = onRandomReardClickListener;
        this.onNoLandPageItemClickListener = onNoLandPageItemClickListener;
        datas = new ArrayList<>();
    }

    /**
     * Replaces the contents rather than the list reference, then redraws every row.
     */
    public void setDatas(List<SearchResultItemResponse> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends, then refreshes the whole list rather than only the inserted range.
     */
    public void addDatas(List<SearchResultItemResponse> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setIsAll(boolean isAll) {
        this.isAll = isAll;
        this.notifyDataSetChanged();
    }

    public boolean isAll() {
        return this.isAll;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_HEAD:
                return new HeadHolder(LayoutInflater.from(context).inflate(R.layout.layout_search_result_header, parent, false));
            case TYPE_NORMAL:
                return new ResultHolder(LayoutInflater.from(context).inflate(R.layout.layout_search_item, parent, false));
            case TYPE_LOADMORE:
                return new LoadMoreHolder(LayoutInflater.from(context).inflate(R.layout.layout_search_more_item, parent, false));
            case TYPE_CONTROL:
                return new ResultControlHolder(LayoutInflater.from(context).inflate(R.layout.layout_search_control_item, parent, false));
        }
        return null;
    }

    private void onBindHeadHolder(HeadHolder holder) {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            onBindHeadHolder((HeadHolder) holder);
        } else if (holder instanceof ResultHolder) {
            onBindResultHolder((ResultHolder) holder);
        } else if (holder instanceof ResultControlHolder) {
            onBindResultControlHolder((ResultControlHolder) holder);
        } else if (holder instanceof LoadMoreHolder) {
            onBindLodMoreHolder((LoadMoreHolder) holder);
        }
    }

    /**
     * Binds a normal search row in this order: text and condition HTML; a delayed line-count check
     * that can collapse the condition and, for temporary guide data, record guide rectangles; then
     * reward icons, the payout area, the icon and the like counter. Each visibility is set on both
     * branches because holders are recycled and would otherwise keep an earlier item's state.
     */
    private void onBindResultHolder(final ResultHolder resultHolder) {
        // This runs on every bind, so a rebind after notifyDataSetChanged sends the event again.
        ClickEventUtil.event("tiaomuxianshishuliang");
        // The adapter position is also the index into datas, because the footer, when present,
        // sits after the last entry.
        int position = resultHolder.getAdapterPosition();
        final SearchResultItemResponse response = datas.get(position);
        resultHolder.tvResultItemTitle.setText(response.getTitle());
        resultHolder.tvResultItemContent.setText(Html.fromHtml(response.getContent()));
        String condition = response.getCondition();
        if (condition != null) {
            // The [keti] and [buketi] markers become img tags whose src is the drawable resource
            // id as a decimal string. The ImageGetter below turns that string back into an int.
            condition = condition.replaceAll("\\[keti\\]", "<img src='" + R.drawable.icon_condition_keti + "' style=\"display: inline-block;vertical-align: middle;\">&nbsp;")
                    .replaceAll("\\[buketi\\]", "<img src='" + R.drawable.icon_condition_buketi + "' style=\"display: inline-block;vertical-align: middle;\">&nbsp;");
        }
        // A null condition renders as empty text.
        resultHolder.tvResultItemCondition.setText(Html.fromHtml(condition == null ? "" : condition, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                int resId = Integer.parseInt(source);
                Drawable drawable = context.getResources().getDrawable(resId);
                // Icons are drawn at 1.4 times their intrinsic size, truncated toward zero. For
                // example, a 20x20 drawable gets bounds of 28x28.
                double scale = 1.4;

                int width = (int) (drawable.getIntrinsicWidth() * scale);
                int height = (int) (drawable.getIntrinsicHeight() * scale);
                drawable.setBounds(0, 0, width, height);
                return drawable;
            }
        }, null));
        // The line count is read 50 ms after binding because TextView.getLineCount returns 0 until
        // a layout exists.
        resultHolder.tvResultItemCondition.postDelayed(new Runnable() {
            @Override
            public void run() {
                int lineCount = resultHolder.tvResultItemCondition.getLineCount();
                LogUtil.i(TAG, response.getTitle() + ":" + lineCount + "行");
                // More than four lines collapses the condition to two lines and shows the expand
                // control: a 5-line condition shows 2 lines, while a 4-line one stays in full. The
                // else branch restores unlimited lines on a recycled holder.
                if (lineCount > 4) {
                    resultHolder.tvResultItemCondition.setMaxLines(2);
                    resultHolder.tvResultItemZhankai.setVisibility(View.VISIBLE);
                } else {
                    resultHolder.tvResultItemCondition.setMaxLines(Integer.MAX_VALUE);
                    resultHolder.tvResultItemZhankai.setVisibility(View.GONE);
                }
                // For temporary guide data, the item is stored as JSON. The rectangles of the
                // guide flag and of the cash area are each recorded once, after their next layout.
                if (response.isIs_tmep_data()) {
                    String gson = new Gson().toJson(response);
                    SharedPreferencesUtil.saveData(context, "GUIDE_RECTF_11_DATA", gson);
                    resultHolder.tvResultItemCondition.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself first, so it runs once per registration.
                            resultHolder.tvResultItemCondition.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            LinearLayout llGuideFlag = resultHolder.llGuideFlag;
                            int screenWidth = ScreenUtil.getScreenWidth(context);
                            RectF rectF = new RectF();
                            Rect rect = new Rect();
                            llGuideFlag.requestRectangleOnScreen(rect);
                            // The stored rectangle pads the view by 20 px on every side, starting
                            // from rect's top-left corner and the view's measured size. Left and
                            // right are taken modulo the screen width: with left 40 and width 200
                            // on a 1080 px screen they come out as 20 and 260.
                            rectF.top = rect.top - 20;
                            rectF.bottom = rect.top + llGuideFlag.getMeasuredHeight() + 20;
                            rectF.left = (rect.left - 20) % screenWidth;
                            rectF.right = (rect.left + llGuideFlag.getMeasuredWidth() + 20) % screenWidth;
                            String rectfS = new Gson().toJson(rectF);
                            LogUtil.i(TAG, "rectfS=" + rectfS);
                            SharedPreferencesUtil.saveData(context, "GUIDE_RECTF_9", rectfS);
                            // This callback's results are the rectangle saved under GUIDE_RECTF_9
                            // and this completion flag on BaseApp.
                            BaseApp.getApp().guide_rectf_9_complate = true;
                        }
                    });
                    resultHolder.flResultItemCash.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            resultHolder.flResultItemCash.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            RectF rectF2 = new RectF();
                            Rect rect2 = new Rect();
                            int screenWidth = ScreenUtil.getScreenWidth(context);
                            resultHolder.flResultItemCash.requestRectangleOnScreen(rect2);
                            // Uses the same padding and modulo rule as the guide flag rectangle,
                            // stored under its own key with its own completion flag.
                            rectF2.top = rect2.top - 20;
                            rectF2.bottom = rect2.top + resultHolder.flResultItemCash.getMeasuredHeight() + 20;
                            rectF2.left = (rect2.left - 20) % screenWidth;
                            rectF2.right = (rect2.left + resultHolder.flResultItemCash.getMeasuredWidth() + 20) % screenWidth;
                            String rectfS2 = new Gson().toJson(rectF2);
                            LogUtil.i(TAG, "rectfS=" + rectfS2);
                            SharedPreferencesUtil.saveData(context, "GUIDE_RECTF_10", rectfS2);
                            BaseApp.getApp().guide_rectf_10_complate = true;
                        }
                    });
                }
            }
        }, (long) 50);

        // Expanding lasts only for this bind; the next bind works out the collapse again from the
        // line count.
        resultHolder.tvResultItemZhankai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickEventUtil.event("zhankaianndianji");
                resultHolder.tvResultItemCondition.setMaxLines(Integer.MAX_VALUE);
                resultHolder.tvResultItemZhankai.setVisibility(View.GONE);
            }
        });

        // The double-reward label shows only when status is not 1 and double_reward is 1. The
        // random reward icon follows the same rule using is_reward.
        resultHolder.tvResultItemTimecoin.setVisibility((response.getStatus() == 1 || response.getDouble_reward() != 1) ? View.GONE : View.VISIBLE);
        resultHolder.ivResultItemRandomReward.setVisibility((response.getStatus() == 1 || response.getIs_reward() != 1) ? View.GONE : View.VISIBLE);
        resultHolder.ivResultItemRandomReward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Storing flag in is_reward hides the icon on the rebind whenever flag is not 1.
                // For example, FLAG_SEARCH gives is_reward 1004, so the visibility test above
                // yields GONE.
                response.setIs_reward(flag);
                notifyDataSetChanged();
                onRandomReardClickListener.onClick(v);
            }
        });

        int max_money = response.getMax_money(); //最高可得
        // Status 1 swaps in a fixed label. Otherwise the layout's original text, saved in
        // cashText, is restored, since a recycled holder may still show the fixed label.
        if (response.getStatus() == 1) {
            resultHolder.tvResultItemCash.setText("已下载");
        } else {
            resultHolder.tvResultItemCash.setText(resultHolder.cashText);
        }
        if (max_money > 0) {
            resultHolder.flResultItemCash.setVisibility(View.VISIBLE);
            resultHolder.btnResultItemNocash.setVisibility(View.GONE);
            String strMoney;
            // max_money is divided by 100, and the chosen format drops trailing zero digits: 1500
            // gives %.0f and 15, 1550 gives %.1f and 15.5, and 1555 gives %.2f and 15.55.
            if (max_money % 100 == 0) {  //无角的格式
                strMoney = "%s%.0f元";
            } else if (max_money % 10 == 0) { //无分格式
                strMoney = "%s%.1f元";
            } else {
                strMoney = "%s%.2f元";
            }
            resultHolder.tvResultItemMaxMoney.setVisibility(View.VISIBLE);
            resultHolder.tvResultItemMaxMoney.setText(String.format(Locale.getDefault(), strMoney, "最高可提：", (float) max_money / 100.0));
            String money_pattern = response.getMoney_pattern();
            // money_pattern is a comma-separated list in which "1" shows the Wx icon and "2" shows
            // the Zfb icon. Other values are ignored, and any icon not listed is hidden below.
            String[] patterns = money_pattern.split(",");
            boolean hasWX = false;
            boolean hasZFB = false;
            for (String pattern : patterns) {
                if ("1".equals(pattern)) {
                    resultHolder.ivResultItemMoneyPatternWx.setVisibility(View.VISIBLE);
                    hasWX = true;
                } else if ("2".equals(pattern)) {
                    resultHolder.ivResultItemMoneyPatternZfb.setVisibility(View.VISIBLE);
                    hasZFB = true;
                }
            }
            if (!hasWX) {
                resultHolder.ivResultItemMoneyPatternWx.setVisibility(View.GONE);
            }
            if (!hasZFB) {
                resultHolder.ivResultItemMoneyPatternZfb.setVisibility(View.GONE);
            }
            resultHolder.flResultItemCash.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickEventUtil.event("dianjilijiqianwang");
                    // from is set only for the game, app and search screens; FLAG_COMPLATE keeps
                    // whatever value the item already has.
                    switch (flag) {
                        case FLAG_GAME:
                        case FLAG_APP:
                            response.setFrom(0);
                            break;
                        case FLAG_SEARCH:
                            response.setFrom(1);
                            break;
                    }
                    // Only items with status 0 are written through DBService.
                    if (response.getStatus() == 0) {
                        DBService.getInstance(context).insertResultItem(response);
                    }
                    String package_name = response.getPackage_name();
                    PackageNameBus packageNameBus = new PackageNameBus();
                    packageNameBus.setPackageName(package_name);
                    // The package name is posted before launching, for any EventBus subscriber of
                    // PackageNameBus.
                    EventBus.getDefault().post(packageNameBus);
                    // An installed app is launched directly. Otherwise, an empty landing page goes
                    // to the listener, and a non-empty one opens WebViewActivity with the URL,
                    // ICON and NAME extras.
                    if (AppUtils.isAppInstalled(package_name)) {
                        AppUtils.launchApp(package_name);
                    } else {
                        if (TextUtils.isEmpty(response.getLanding_page())) {
                            onNoLandPageItemClickListener.onNoLandPageItemClick(response);
                        } else {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("URL", response.getLanding_page());
                            intent.putExtra("ICON", response.getIcon());
                            intent.putExtra("NAME", response.getTitle());
                            context.startActivity(intent);
                        }
                    }
                }
            });
        } else {
            // INVISIBLE keeps the cash area's space in the layout while btnResultItemNocash takes
            // its place.
            resultHolder.flResultItemCash.setVisibility(View.INVISIBLE);
            resultHolder.tvResultItemMaxMoney.setVisibility(View.GONE);
            resultHolder.ivResultItemMoneyPatternWx.setVisibility(View.GONE);
            resultHolder.ivResultItemMoneyPatternZfb.setVisibility(View.GONE);
            resultHolder.btnResultItemNocash.setVisibility(View.VISIBLE);
        }
        Glide.with(context)
                .load(response.getIcon())
                .into(resultHolder.ivResultItemIcon);
        //初始化点赞数量
        int like_num = response.getLike_num();
        // A zero count shows a fixed word instead of the number.
        if (like_num == 0) {
            resultHolder.tvResultItemLikeNum.setText("有用");
        } else {
            resultHolder.tvResultItemLikeNum.setText(String.valueOf(like_num));
        }
        // An already liked item gets a disabled counter, so a click listener left over from a
        // recycled bind cannot fire.
        if (response.getIs_like() == 1) {
            resultHolder.tvResultItemLikeNum.setEnabled(false); //被点赞，设置为不可点击
        } else {
            resultHolder.tvResultItemLikeNum.setEnabled(true);
            resultHolder.tvResultItemLikeNum.setOnClickListener(new MOnClickListener(500) {
                @Override
                public void onViewClick(View v) {
                    // On success the response object itself is updated, so a later rebind shows
                    // the liked state and the new count without a reload.
                    reportToken(response, new OnReportLikeResultListener() {
                        @Override
                        public void onReportLikeResult(boolean success) {
                            if (success) {
                                ClickEventUtil.event("dianjiyouyong");
                                response.setIs_like(1);
                                response.setLike_num(response.getLike_num() + 1);
                                resultHolder.tvResultItemLikeNum.setText(String.valueOf(response.getLike_num()));
                                resultHolder.tvResultItemLikeNum.setEnabled(false);
                            }
                        }
                    });
                }
            });

        }
    }

    /**
     * Receives true only when both the token request and the like request return code 0.
     */
    interface OnReportLikeResultListener {
        void onReportLikeResult(boolean success);
    }

    /**
     * Binds the control variant of a row with the same text, condition, icon and like handling as
     * onBindResultHolder. Here the cash area always shows a per-day amount, and a click saves the
     * item as a collection entry instead of opening anything.
     */
    private void onBindResultControlHolder(final ResultControlHolder resultHolder) {
        ClickEventUtil.event("tiaomuxianshishuliang");
        int position = resultHolder.getAdapterPosition();
        final SearchResultItemResponse response = datas.get(position);
        resultHolder.tvResultItemTitle.setText(response.getTitle());
        resultHolder.tvResultItemContent.setText(Html.fromHtml(response.getContent()));
        String condition = response.getCondition();
        if (condition != null) {
            condition = condition.replaceAll("\\[keti\\]", "<img src='" + R.drawable.icon_condition_keti + "' style=\"display: inline-block;vertical-align: middle;\">&nbsp;")
                    .replaceAll("\\[buketi\\]", "<img src='" + R.drawable.icon_condition_buketi + "' style=\"display: inline-block;vertical-align: middle;\">&nbsp;");
        }
        resultHolder.tvResultItemCondition.setText(Html.fromHtml(condition == null ? "" : condition, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                int resId = Integer.parseInt(source);
                Drawable drawable = context.getResources().getDrawable(resId);
                double scale = 1.4;
                int width = (int) (drawable.getIntrinsicWidth() * scale);
                int height = (int) (drawable.getIntrinsicHeight() * scale);
                drawable.setBounds(0, 0, width, height);
                return drawable;
            }
        }, null));

        int max_money = response.getMax_money(); //最高可得
        // The cash area is shown and the no-cash view hidden whatever max_money is.
        resultHolder.llResultItemCash.setVisibility(View.VISIBLE);
        resultHolder.btnResultItemNocash.setVisibility(View.GONE);
        if (max_money > 0) {
            String strMoney;
            // Uses the same trimming as the normal row, with a per-day suffix: 250 gives %.1f and
            // 2.5. Zero or less prints a fixed zero string.
            if (max_money % 100 == 0) {  //无角的格式
                strMoney = "%.0f元/天";
            } else if (max_money % 10 == 0) { //无分格式
                strMoney = "%.1f元/天";
            } else {
                strMoney = "%.2f元/天";
            }
            resultHolder.tvResultItemMaxMoney.setText(String.format(strMoney, (float) max_money / 100.0));
        } else {
            resultHolder.tvResultItemMaxMoney.setText("0元/天");
        }
        // Unlike the normal row, the payout icons are updated even when max_money is 0.
        String money_pattern = response.getMoney_pattern();
        String[] patterns = money_pattern.split(",");
        boolean hasWX = false;
        boolean hasZFB = false;
        for (String pattern : patterns) {
            if ("1".equals(pattern)) {
                resultHolder.ivResultItemMoneyPatternWx.setVisibility(View.VISIBLE);
                hasWX = true;
            } else if ("2".equals(pattern)) {
                resultHolder.ivResultItemMoneyPatternZfb.setVisibility(View.VISIBLE);
                hasZFB = true;
            }
        }
        if (!hasWX) {
            resultHolder.ivResultItemMoneyPatternWx.setVisibility(View.GONE);
        }
        if (!hasZFB) {
            resultHolder.ivResultItemMoneyPatternZfb.setVisibility(View.GONE);
        }
        resultHolder.llResultItemCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If an item with this id is already stored, only a duplicate notice is shown.
                // Otherwise status is set to 2 and the item is inserted, unless its status was
                // already 2, in which case nothing is inserted. The HomePageBus event and success
                // toast follow in both of those cases.
                if (DBService.getInstance(context).getCollectionResultItem(response.getId()) == null) {
                    if (response.getStatus() != 2) {
                        response.setStatus(2);
                        DBService.getInstance(context).insertResultItem(response);
                    }
                    //修改了收藏  刷新首页列表
                    EventBus.getDefault().post(new HomePageBus());
                    Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "不可重复收藏", Toast.LENGTH_SHORT).show();
                }
            }
        });
        Glide.with(context)
                .load(response.getIcon())
                .into(resultHolder.ivResultItemIcon);
        //初始化点赞数量
        int like_num = response.getLike_num();
        if (like_num == 0) {
            resultHolder.tvResultItemLikeNum.setText("有用");
        } else {
            resultHolder.tvResultItemLikeNum.setText(String.valueOf(like_num));
        }
        if (response.getIs_like() == 1) {
            resultHolder.tvResultItemLikeNum.setEnabled(false); //被点赞，设置为不可点击
        } else {
            resultHolder.tvResultItemLikeNum.setEnabled(true);
            resultHolder.tvResultItemLikeNum.setOnClickListener(new MOnClickListener(500) {
                @Override
                public void onViewClick(View v) {
                    reportToken(response, new OnReportLikeResultListener() {
                        @Override
                        public void onReportLikeResult(boolean success) {
                            if (success) {
                                ClickEventUtil.event("dianjiyouyong");
                                response.setIs_like(1);
                                response.setLike_num(response.getLike_num() + 1);
                                resultHolder.tvResultItemLikeNum.setText(String.valueOf(response.getLike_num()));
                                resultHolder.tvResultItemLikeNum.setEnabled(false);
                            }
                        }
                    });
                }
            });

        }
    }

    /**
     * First request of the like chain: it fetches a token on the io scheduler and passes it to
     * reportLike. A thrown error, a non-zero code, a null data map or an empty token each ends the
     * chain with false.
     */
    private void reportToken(SearchResultItemResponse response, final OnReportLikeResultListener likeResultListener) {
        Observable<BaseResponse<Map<String, String>>> observable = ApiService.getInstance(context).apiInterface.reportToken();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse<Map<String, String>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        likeResultListener.onReportLikeResult(false);
                    }

                    @Override
                    public void onNext(BaseResponse<Map<String, String>> baseResponse) {
                        if (baseResponse != null && baseResponse.code == 0) {
                            Map<String, String> data = baseResponse.data;
                            if (data != null) {
                                String token = data.get("token");
                                if (!TextUtils.isEmpty(token)) {
                                    reportLike(response, token, likeResultListener);
                                    // Returning here leaves the outcome to reportLike; falling
                                    // through reports failure.
                                    return;
                                }
                            }
                        }
                        likeResultListener.onReportLikeResult(false);
                    }
                });
    }

    /**
     * Sends the item's id, its to_type and the fresh token. Code 0 reports true; anything else,
     * including a network error, reports false on the main thread.
     */
    private void reportLike(SearchResultItemResponse itemResponse, String token, final OnReportLikeResultListener likeResultListener) {
        ReportLikeRequest reportLikeRequest = new ReportLikeRequest();
        reportLikeRequest.setId(itemResponse.getId());
        reportLikeRequest.setToken(token);
        reportLikeRequest.setType(itemResponse.getTo_type());
        ApiService.getInstance(context).apiInterface.reportLike(reportLikeRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        likeResultListener.onReportLikeResult(false);
                    }

                    @Override
                    public void onNext(BaseResponse likeResponse) {
                        if (likeResponse != null && likeResponse.code == 0) {
                            likeResultListener.onReportLikeResult(true);
                        } else {
                            likeResultListener.onReportLikeResult(false);
                        }
                    }
                });
    }

    private void onBindLodMoreHolder(LoadMoreHolder holder) {

    }


    @Override
    public int getItemCount() {
        // With 10 items and isAll false the count is 11, and the last row is the load-more footer.
        return isAll ? datas.size() : datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Checked first so that the footer slot never indexes past the end of datas.
        if (position == datas.size()) {
            return TYPE_LOADMORE;
        }
        // An id of -1 marks a header entry inside datas, and it still occupies a data index.
        if (datas.get(position).getId() == -1) {
            return TYPE_HEAD;
        } else if (BaseApp.getApp().getControl()) {
            return TYPE_CONTROL;
        } else return TYPE_NORMAL;
    }

    public static class ResultHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_result_item_money_pattern_wx)
        ImageView ivResultItemMoneyPatternWx;
        @BindView(R.id.iv_result_item_money_pattern_zfb)
        ImageView ivResultItemMoneyPatternZfb;
        @BindView(R.id.iv_result_item_icon)
        ImageView ivResultItemIcon;
        @BindView(R.id.tv_result_item_title)
        TextView tvResultItemTitle;
        @BindView(R.id.tv_result_item_content)
        TextView tvResultItemContent;
        @BindView(R.id.tv_result_item_max_money)
        TextView tvResultItemMaxMoney;
        @BindView(R.id.btn_result_item_nocash)
        TextView btnResultItemNocash;
        @BindView(R.id.tv_result_item_condition)
        TextView tvResultItemCondition;
        @BindView(R.id.tv_result_item_cash)
        TextView tvResultItemCash;
        @BindView(R.id.tv_result_item_like_num)
        TextView tvResultItemLikeNum;
        @BindView(R.id.tv_result_item_zhankai)
        TextView tvResultItemZhankai; //展开Button
        @BindView(R.id.tv_result_item_timecoin)
        TextView tvResultItemTimecoin; // 加倍
        @BindView(R.id.fl_result_item_cash)
        FrameLayout flResultItemCash; //金额按钮布局
        @BindView(R.id.iv_result_item_random_reward)
        ImageView ivResultItemRandomReward; //随机奖励
        @BindView(R.id.ll_guide_flag)
        LinearLayout llGuideFlag; //引导按钮
        /**
         * Original text of tvResultItemCash, read once after binding so that binds can restore it.
         */
        CharSequence cashText;


        public ResultHolder(View itemView) {
            super(itemView);
            // Sets the @BindView fields through the generated binding before cashText reads one of
            // them.
            ButterKnife.bind(this, itemView);
            cashText = tvResultItemCash.getText();

        }
    }

    /**
     * Holder for the control layout. It has llResultItemCash instead of the cash frame, and no
     * expand, reward or guide views.
     */
    public static class ResultControlHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_result_item_money_pattern_wx)
        ImageView ivResultItemMoneyPatternWx;
        @BindView(R.id.iv_result_item_money_pattern_zfb)
        ImageView ivResultItemMoneyPatternZfb;
        @BindView(R.id.iv_result_item_icon)
        ImageView ivResultItemIcon;
        @BindView(R.id.tv_result_item_title)
        TextView tvResultItemTitle;
        @BindView(R.id.tv_result_item_content)
        TextView tvResultItemContent;
        @BindView(R.id.tv_result_item_max_money)
        TextView tvResultItemMaxMoney;
        @BindView(R.id.ll_result_item_cash)
        LinearLayout llResultItemCash;
        @BindView(R.id.btn_result_item_nocash)
        TextView btnResultItemNocash;
        @BindView(R.id.tv_result_item_condition)
        TextView tvResultItemCondition;
        @BindView(R.id.tv_result_item_like_num)
        TextView tvResultItemLikeNum;

        public ResultControlHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The header and footer holders carry no views to bind, and their bind methods are empty.
     */
    public static class HeadHolder extends RecyclerView.ViewHolder {

        public HeadHolder(View itemView) {
            super(itemView);
        }
    }

    public static class LoadMoreHolder extends RecyclerView.ViewHolder {
        public LoadMoreHolder(View itemView) {
            super(itemView);
        }
    }

}
