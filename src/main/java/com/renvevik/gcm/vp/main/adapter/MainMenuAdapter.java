/*
 * Renders a navigation menu as a RecyclerView list, mapping each MainMenuItem to one of eight row
 * layouts. getItemViewType picks the type from the item's menu type (3 to 7 are special rows) or
 * otherwise from its depth (0 to 2). onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills it from the item and from adapter state: the login flag, user name and
 * member type. updateMyInfo shows or hides the myinfo row at index 0, parking it in cachedItems
 * while it is hidden. Clicks go to the hosting activity as a MainMenuItemListener, to navListener,
 * or through a language dialog whose callback stores the choice and, when TMS is enabled, reports
 * it on the thread manager.
 */
package com.renvevik.gcm.vp.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renvevik.gcm.R;
import com.renvevik.gcm.data.member.MyInfoData;
import com.renvevik.gcm.application.BXApplication;
import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.component.dialog.DialogManager;
import com.renvevik.gcm.component.dialog.listener.DialogListener;
import com.renvevik.gcm.databinding.MainmenuItemFavoriteBinding;
import com.renvevik.gcm.databinding.MainmenuItemMyinfoBinding;
import com.renvevik.gcm.util.DeviceUtils;
import com.renvevik.gcm.util.FavoriteItems;
import com.renvevik.gcm.util.thread.ThreadManager;
import com.renvevik.gcm.vp.main.BXNavFragment;
import com.renvevik.gcm.vp.main.model.MainMenuItem;
import com.renvevik.gcm.vp.main.listener.MainMenuItemListener;
import com.renvevik.gcm.vp.settings.LanguageSettings;
import com.renvevik.gcm.vp.tms.TmsMsgApi;
import com.tms.sdk.api.APIManager;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 메인메뉴 어답터
 */

public class MainMenuAdapter extends BaseMenuAdapter<MainMenuItem> {
    private final Fragment fragment;
    private final Activity activity;
    private final Context context;
    /**
     * The hosting activity, which the constructor requires to implement this interface. The myinfo
     * and favorite rows use it to open a path.
     */
    private MainMenuItemListener menuListener;

    /**
     * Attached to every row's root view in the BaseViewHolder constructor. It is read only when a
     * holder is created, so setting it later does not reach rows that already exist.
     */
    private View.OnClickListener itemClickListener;
    private BXNavFragment.MenuActionListener navListener;
    /**
     * Holds the myinfo item under key 3 while hideMyInfoItem has taken it out of the list;
     * restoreMyInfoItem removes it from here when putting it back.
     */
    private HashMap<Integer, MainMenuItem> cachedItems;

    /**
     * Login state, name and member type from the last updateMyInfo. The myinfo and membership rows
     * read them at bind time, and MyinfoViewHolder.onClick reads memberType.
     */
    private boolean isLoggedIn;
    private String userName = "";
    private int memberType;
    protected DialogManager dialog;
    protected ThreadManager threadManager;
    /**
     * Created only when TMS is enabled; every use sits behind the same AppConfig check.
     */
    private TmsMsgApi tmsMsgApi;

    public MainMenuAdapter(Fragment fragment) {
        this.fragment = fragment;
        // The fragment must already be attached, since the context here is taken from its
        // activity.
        this.activity = fragment.getActivity();
        this.context = activity.getBaseContext();
        cachedItems = new HashMap<Integer,MainMenuItem>();

        // Fails construction early instead of failing later at the cast or at the first click.
        if (!(activity instanceof MainMenuItemListener)) {
            throw new RuntimeException(activity.toString()
                    + " must implement MainMenuItemListener");
        }

        menuListener = (MainMenuItemListener) activity;
        dialog = new DialogManager(activity);
        threadManager = new ThreadManager(activity);
        if (AppConfig.isTmsEnabled()) {
            tmsMsgApi = new TmsMsgApi(context);
        }
    }

    public void onDetach() {
    }

    /**
     * Call this before the list creates its holders, because BaseViewHolder copies the listener
     * only in its constructor.
     */
    public void setItemClickListener(View.OnClickListener clickListener) {
        itemClickListener = clickListener;
    }

    public void setNavListener(BXNavFragment.MenuActionListener listener) {
        navListener = listener;
    }

    /**
     * Inflate a different layout depending on the view type
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the value from getItemViewType: 0 to 2 are tree rows by depth, and 3 to 7
        // are the special rows. Any other value throws.
        final RecyclerView.ViewHolder holder;

        final LayoutInflater infl = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0:
                View mainFirstView = infl.inflate(R.layout.mainmenu_item_main_first, parent, false);
                holder = new MainFirstViewHolder(mainFirstView);
                break;

            case 1:
                View subSecondView = infl.inflate(R.layout.mainmenu_item_sub_second, parent, false);
                holder = new SubSecondViewHolder(subSecondView);
                break;

            case 2:
                View subThirdView = infl.inflate(R.layout.mainmenu_item_sub_third, parent, false);
                holder = new SubThirdViewHolder(subThirdView);
                break;

            case 3:
                View myInfoView = infl.inflate(R.layout.mainmenu_item_myinfo, parent, false);
                holder = new MyinfoViewHolder(myInfoView);
                break;

            case 4:
                View favoriteView = infl.inflate(R.layout.mainmenu_item_favorite, parent, false);
                holder = new FavoriteViewHolder(favoriteView);
                break;

            case 5:
                View settingsView = infl.inflate(R.layout.mainmenu_item_language_settings, parent, false);
                holder = new LanguageSettingsViewHolder(settingsView);
                break;

            case 6:
                View userView = infl.inflate(R.layout.mainmenu_item_join_membership, parent, false);
                holder = new JoinMembershipViewHolder(userView);
                break;

            case 7:
                View languageView = infl.inflate(R.layout.mainmenu_item_airplane_language, parent, false);
                holder = new LanguageViewHolder(languageView);
                break;

            default:
                throw new IllegalStateException("unknown viewType");
        }

        return holder;
    }

    /**
     * Replace the contents of a view, invoked by the layout manager
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each case casts the holder to the class that onCreateViewHolder built for that same view
        // type, so the two switches must stay in step.
        switch (getItemViewType(position)) {
            case 0:
                MainFirstViewHolder vh0 = (MainFirstViewHolder) holder;
                MainMenuItem item0 = getItem(position);

                // Text
                final String name = item0.getName();
                vh0.nameText.setText(name);

                // Arrow
                int arrowVisibility = item0.hasChildren() ? View.VISIBLE : View.GONE;
                vh0.arrowImage.setVisibility(arrowVisibility);

                // Divider
                if (item0.getLocation() == 0) {
                    vh0.topDividerImage.setVisibility(View.GONE);
                } else {
                    vh0.topDividerImage.setVisibility(View.VISIBLE);
                }

                boolean isExpanded = item0.isExpanded();
                // Expansion changes three things together: the name color, the plus or minus icon,
                // and whether the bottom divider shows.
                if (isExpanded) {
                    vh0.nameText.setTextColor(ContextCompat.getColor(context, R.color.main_menu_list_item_main_first_name_expanded_color));
                    vh0.arrowImage.setBackgroundResource(R.drawable.btn_minus);
                    vh0.bottomDividerImage.setVisibility(View.VISIBLE);
                } else {
                    vh0.nameText.setTextColor(ContextCompat.getColor(context, R.color.main_menu_list_item_main_first_name_collapsed_color));
                    vh0.arrowImage.setBackgroundResource(R.drawable.btn_plus);
                    vh0.bottomDividerImage.setVisibility(View.GONE);
                }

                if (AppConfig.isAccessibilityEnabled()) {
                    String desc = "";
                    // Built as name, comma, button word, period, then the expanded or collapsed
                    // word, e.g. "Name" + comma + button + period + expanded.
                    if (isExpanded) {
                        desc = name + context.getString(R.string.cd_mainmenu_comma) + context.getString(R.string.cd_button) + context.getString(R.string.cd_mainmenu_period) + context.getString(R.string.cd_mainmenu_expanded);
                    } else {
                        desc = name + context.getString(R.string.cd_mainmenu_comma) + context.getString(R.string.cd_button) + context.getString(R.string.cd_mainmenu_period) + context.getString(R.string.cd_mainmenu_collapsed);
                    }
                    vh0.itemView.setContentDescription(desc);
                }
                break;

            case 1:
                SubSecondViewHolder vh1 = (SubSecondViewHolder) holder;
                MainMenuItem item1 = getItem(position);

                // Text
                final String name1 = item1.getName();
                vh1.nameText.setText(name1);

                // TOP/BOTTOM Dummy
                final int useDummy = item1.getLocation();
                // Location 0 shows only the top spacer and 2 shows only the bottom spacer. Any
                // other value, e.g. 1, hides both.
                if (useDummy == 0) {
                    vh1.topDummyLayout.setVisibility(View.VISIBLE);
                    vh1.bottomDummyLayout.setVisibility(View.GONE);
                } else if (useDummy == 2) {
                    vh1.topDummyLayout.setVisibility(View.GONE);
                    vh1.bottomDummyLayout.setVisibility(View.VISIBLE);
                } else {
                    vh1.topDummyLayout.setVisibility(View.GONE);
                    vh1.bottomDummyLayout.setVisibility(View.GONE);
                }

                // ROTATION
                if (!AppConfig.isFlatSubMenu()) {
                    boolean hasChildren = item1.hasChildren();
                    int arrowVisibility1 = hasChildren ? View.VISIBLE : View.GONE;
                    vh1.arrowImage.setVisibility(arrowVisibility1);

                    boolean isExpanded1 = item1.isExpanded();
                    if (isExpanded1) {
                        // The arrow is animated to 180 degrees when expanded and back to 0 when
                        // collapsed, on every bind.
                        ViewCompat.animate(vh1.arrowImage).rotation(180f).start();
                    } else {
                        ViewCompat.animate(vh1.arrowImage).rotation(0f).start();
                    }

                    if (AppConfig.isAccessibilityEnabled()) {
                        String desc = "";
                        // Rows with children are read as expandable buttons; rows without them are
                        // read as links.
                        if (hasChildren) {
                            if (isExpanded1) {
                                desc = name1 + context.getString(R.string.cd_mainmenu_comma) + context.getString(R.string.cd_button) + context.getString(R.string.cd_mainmenu_period) + context.getString(R.string.cd_mainmenu_expanded);
                            } else {
                                desc = name1 + context.getString(R.string.cd_mainmenu_comma) + context.getString(R.string.cd_button) + context.getString(R.string.cd_mainmenu_period) + context.getString(R.string.cd_mainmenu_collapsed);
                            }
                        } else {
                            desc = name1 + context.getString(R.string.cd_mainmenu_comma) + context.getString(R.string.cd_mainmenu_link);
                        }
                        vh1.itemView.setContentDescription(desc);
                    }
                }
                break;

            case 2:
                SubThirdViewHolder vh2 = (SubThirdViewHolder) holder;
                MainMenuItem item2 = getItem(position);

                // Text
                final String name2 = item2.getName();
                vh2.nameText.setText(name2);

                // TOP/BOTTOM Dummy
                final int useDummy1 = item2.getLocation();
                if (useDummy1 == 0) {
                    vh2.topDummyLayout.setVisibility(View.VISIBLE);
                    vh2.bottomDummyLayout.setVisibility(View.GONE);
                } else if (useDummy1 == 2) {
                    vh2.topDummyLayout.setVisibility(View.GONE);
                    vh2.bottomDummyLayout.setVisibility(View.VISIBLE);
                } else {
                    vh2.topDummyLayout.setVisibility(View.GONE);
                    vh2.bottomDummyLayout.setVisibility(View.GONE);
                }

                if (AppConfig.isAccessibilityEnabled()) {
                    String desc = name2 + context.getString(R.string.cd_mainmenu_comma) + context.getString(R.string.cd_mainmenu_link);
                    vh2.itemView.setContentDescription(desc);
                }
                break;

            case 3:
                MyinfoViewHolder vh3 = (MyinfoViewHolder) holder;
                // Passes the holder to the data-binding layout as its variable.
                vh3.binding.setHolder(vh3);

                // Both name views get the same myinfo_sir-formatted text, so whichever layout is
                // visible shows the name.
                if (isLoggedIn) {
                    vh3.mMainMenuMyinfoMainLayout.setVisibility(View.VISIBLE);
                    vh3.mMainMenuNameTv.setText(String.format(activity.getString(R.string.myinfo_sir), userName));
                    vh3.mMainMenuNameOnlyTv.setText(String.format(activity.getString(R.string.myinfo_sir), userName));
                    // memberType 3 shows only the member-only layout and hides both the revision
                    // layout and the my-page button. Every other type shows the reverse. Logged
                    // out, the whole main layout is hidden.
                    if (memberType == 3) {
                        vh3.mMainMenuMemberRevisionLayout.setVisibility(View.GONE);
                        vh3.mMainMenuMemberOnlyLayout.setVisibility(View.VISIBLE);
                        vh3.mMainMenuMypageBtn.setVisibility(View.GONE);
                    } else {
                        vh3.mMainMenuMemberRevisionLayout.setVisibility(View.VISIBLE);
                        vh3.mMainMenuMemberOnlyLayout.setVisibility(View.GONE);
                        vh3.mMainMenuMypageBtn.setVisibility(View.VISIBLE);
                    }
                } else {
                    vh3.mMainMenuMyinfoMainLayout.setVisibility(View.GONE);
                }
                break;

            case 4:
                FavoriteViewHolder vh4 = (FavoriteViewHolder) holder;
                vh4.binding.setHolder(vh4);
                break;

            case 5:
                LanguageSettingsViewHolder vh5 = (LanguageSettingsViewHolder) holder;

                // 언어설정
                int currentLanguage5 = DeviceUtils.getLanguageIndex(context);
                // The stored language index selects an entry of language_entries, so it must lie
                // within that array's bounds. The same lookup is repeated for view type 7.
                CharSequence[] languages5 = context.getResources().getTextArray(R.array.language_entries);
                CharSequence langCS5 = languages5[currentLanguage5];
                vh5.languageText.setText(langCS5.toString());
                break;

            case 6:
                JoinMembershipViewHolder vh6 = (JoinMembershipViewHolder) holder;
                // The same row reads as logout when logged in and as join membership otherwise;
                // only icon, text and description change, not the click action.
                if (isLoggedIn) {
                    vh6.membershipIcon.setBackgroundResource(R.drawable.out_icon_n);
                    vh6.membershipText.setText(R.string.logout_main_menu);
                    if (AppConfig.isAccessibilityEnabled()) {
                        String desc = context.getString(R.string.cd_mainmenu_logout);
                        vh6.membershipText.setContentDescription(desc);
                    }
                } else {
                    vh6.membershipIcon.setBackgroundResource(R.drawable.ico_membership);
                    vh6.membershipText.setText(R.string.join_membership_main_menu);
                    if (AppConfig.isAccessibilityEnabled()) {
                        String desc = context.getString(R.string.cd_mainmenu_join_membership);
                        vh6.membershipText.setContentDescription(desc);
                    }
                }
                break;

            case 7:
                LanguageViewHolder vh7 = (LanguageViewHolder) holder;

                // 언어설정
                int currentLanguage7 = DeviceUtils.getLanguageIndex(context);
                CharSequence[] languages7 = context.getResources().getTextArray(R.array.language_entries);
                CharSequence langCS7 = languages7[currentLanguage7];
                vh7.languageText.setText(langCS7.toString());
                break;

            default:
                throw new IllegalStateException("unknown viewType");
        }
    }



    /**
     * 펼쳐진 아이템들 모두 닫기
     */
    public void removeExpandedItems() {
        // The loop runs from the last index down to 0, so if collapse(i) removes rows after i, the
        // indexes still to visit (all below i) stay the same.
        for (int i=items.size()-1; i>=0; i--) {
            MainMenuItem item = items.get(i);
            boolean isExpanded = item.isExpanded();
            // In flat mode only expanded depth-0 items are collapsed; otherwise every expanded
            // item is.
            if (AppConfig.isFlatSubMenu()) {
                if (item.getDepth()==0 && isExpanded) {
                    collapse(i);
                }
            } else {
                if (isExpanded) {
                    collapse(i);
                }
            }
        }
    }


    /**
     * ** MY INFO **
     */
    public void updateMyInfo(MyInfoData myInfoData) {
        // A null argument keeps the previous login flag, name and member type, but the show or
        // hide step and the refresh still run.
        if (myInfoData != null) {
            isLoggedIn = myInfoData.isLoggedIn();
        }

        if (isLoggedIn) {
            restoreMyInfoItem(0);
            if (myInfoData != null) {
                String temp = myInfoData.getName();
                // An empty or null name keeps the name from an earlier call.
                if (!TextUtils.isEmpty(temp)) {
                    userName = temp;
                }
                memberType = myInfoData.getMemberType();
            }
        } else {
            hideMyInfoItem(0);
        }

        // Rebinds every row, so the myinfo and membership rows pick up the new state.
        notifyDataSetChanged();
    }

    private void restoreMyInfoItem(int index) {
        // If the row at index is already the myinfo item, nothing is added, which keeps a second
        // copy out of the list. An empty list skips this check and goes on to insert.
        if (getItemCount() > 0 && getItem(index).getMenuType() == 3)
            return;

        // remove returns null when nothing is parked, e.g. when no hide has run yet; in that case
        // the list is left unchanged.
        MainMenuItem myinfoItem = cachedItems.remove(3);
        if (myinfoItem != null) {
            addItem(index, myinfoItem);
            // updateMyInfo follows this with notifyDataSetChanged.
            notifyItemChanged(index);
        }
    }

    private void hideMyInfoItem(int index) {
        // Nothing happens for an empty list, or when the row at index is not the myinfo item.
        if (getItemCount() > 0) {
            MainMenuItem item = getItem(index);
            if (item.getMenuType() != 3)
                return;

            // Removes the item by identity from the backing list, then parks it so
            // restoreMyInfoItem can put back the same object.
            items.remove(item);
            cachedItems.put(3, item);
            notifyItemChanged(index);
        }
    }


    /**
     * Return the view type of the item at position for the purposes
     * of view recycling.
     *
     * menu type 3 ~ 7 : the menu type itself (myinfo, favorite, settings, membership, language)
     * depth 0 : R.layout.mainmenu_item_main_first
     * depth 1 : R.layout.mainmenu_item_sub_second
     * depth 2 : R.layout.mainmenu_item_sub_third
     */
    @Override
    public int getItemViewType(int position) {
        // Example: menu type 5 returns 5 whatever its depth, another menu type at depth 1 returns
        // 1, and depth 3 throws.
        MainMenuItem item = getItem(position);

        int id = item.getMenuType();
        if (id == 3 || id == 4 || id == 5 || id == 6 || id == 7) {
            return id;
        } else {
            if (item.getDepth() == 0) {    // Top
                return 0;
            } else if (item.getDepth() == 1) { // Sub 1
                return 1;
            } else if (item.getDepth() == 2) { // Sub 2
                return 2;
            } else {
                throw new IllegalStateException("unknown viewType");
            }
        }
    }


    /**
     * Base of every row holder: it keeps the root view and the name view (which subclasses look
     * up) and gives the root the adapter's itemClickListener.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {
        protected View itemView;
        protected TextView nameText;

        public BaseViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            itemView.setOnClickListener(itemClickListener);
        }
    }

    public class MainFirstViewHolder extends BaseViewHolder {
        private ImageView topDividerImage;
        private ImageView arrowImage;
        private ImageView bottomDividerImage;

        public MainFirstViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.list_item_main_first_name);
            arrowImage = itemView.findViewById(R.id.list_item_main_first_arrow);
            topDividerImage = itemView.findViewById(R.id.list_item_main_first_top_divider);
            bottomDividerImage = itemView.findViewById(R.id.list_item_main_first_bottom_divider);
        }
    }

    public class SubSecondViewHolder extends BaseViewHolder {
        private ImageView arrowImage;
        private LinearLayout topDummyLayout;
        private LinearLayout bottomDummyLayout;

        public SubSecondViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.list_item_sub_second_name);
            arrowImage = itemView.findViewById(R.id.list_item_sub_second_arrow);
            topDummyLayout = itemView.findViewById(R.id.list_item_sub_second_location_top_dummy_layout);
            bottomDummyLayout = itemView.findViewById(R.id.list_item_sub_second_location_bottom_dummy_layout);
        }
    }

    public class SubThirdViewHolder extends BaseViewHolder {
        private LinearLayout rootLayout;
        private LinearLayout topDummyLayout;
        private LinearLayout bottomDummyLayout;

        public SubThirdViewHolder(View itemView) {
            super(itemView);

            nameText = itemView.findViewById(R.id.list_item_sub_third_name);
            rootLayout = itemView.findViewById(R.id.list_item_sub_third_root_layout);
            topDummyLayout = itemView.findViewById(R.id.list_item_sub_third_location_top_dummy_layout);
            bottomDummyLayout = itemView.findViewById(R.id.list_item_sub_third_location_bottom_dummy_layout);
        }
    }

    public class MyinfoViewHolder extends BaseViewHolder {
        MainmenuItemMyinfoBinding binding;

        @BindView(R.id.main_menu_myinfo_main_layout) LinearLayout mMainMenuMyinfoMainLayout;
        @BindView(R.id.main_menu_member_revision_layout) LinearLayout mMainMenuMemberRevisionLayout;
        @BindView(R.id.main_menu_name_tv) TextView mMainMenuNameTv;
        @BindView(R.id.main_menu_member_revision_btn) ImageView mMainMenuMemberRevisionBtn;

        @BindView(R.id.main_menu_member_only_layout) LinearLayout mMainMenuMemberOnlyLayout;
        @BindView(R.id.main_menu_name_only_tv) TextView mMainMenuNameOnlyTv;
        @BindView(R.id.main_menu_mypage_btn) ImageButton mMainMenuMypageBtn;

        public MyinfoViewHolder(View itemView) {
            super(itemView);

            binding = DataBindingUtil.bind(itemView);
            // Fills the @BindView fields through MainMenuAdapter$MyinfoViewHolder_ViewBinding,
            // which fails if any of the seven ids is missing.
            ButterKnife.bind(this, itemView);
        }

        /**
         * The revision layout opens the password-check path unless memberType is 3, and the
         * my-page button opens the my-page path. Any other view does nothing.
         */
        public void onClick(View v) {
            if (v.equals(mMainMenuMemberRevisionLayout)) {
                if (memberType != 3) {
                    if (menuListener != null) {
                        menuListener.onUnderMenuClick(0, "/mw/common/mypage/checkMemberPasswd", 0, 0);
                    }
                }
            } else if (v.equals(mMainMenuMypageBtn)) {
                if (menuListener != null) {
                    menuListener.onUnderMenuClick(0, "/mw/common/mypage", 0, 0);
                }
            }
        }
    }

    public class FavoriteViewHolder extends BaseViewHolder {
        MainmenuItemFavoriteBinding binding;

        public FavoriteViewHolder(View itemView) {
            super(itemView);

            binding = DataBindingUtil.bind(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Types 0 and 1 have their path passed through FavoriteItems.applyMode with the
         * application's current mode; other types use the path as stored. itemType must be a valid
         * index into FavoriteItems.paths. menuListener is always set by the constructor.
         */
        public void openPage(int itemType) {
            String html = "";
            if (itemType == 0 || itemType == 1) {
                html += FavoriteItems.applyMode(BXApplication.getInstance().getMode(), FavoriteItems.paths[itemType]);
            } else {
                html += FavoriteItems.paths[itemType];
            }
            menuListener.onUnderMenuClick(0, html, 0, 0);
        }
    }

    public class LanguageSettingsViewHolder extends BaseViewHolder {
        private RelativeLayout languageLayout;
        private TextView languageText;
        private LinearLayout settingsLayout;

        public LanguageSettingsViewHolder(View itemView) {
            super(itemView);

            languageLayout = itemView.findViewById(R.id.main_menu_language_layout);
            languageText = itemView.findViewById(R.id.main_menu_language_tv);
            settingsLayout = itemView.findViewById(R.id.main_menu_settings_layout);

            // Sets the text once at creation; onBindViewHolder sets it again on each bind.
            int currentLanguage = DeviceUtils.getLanguageIndex(context);
            CharSequence[] languages = context.getResources().getTextArray(R.array.language_entries);
            CharSequence langCS = languages[currentLanguage];
            languageText.setText(langCS.toString());

            // 언어설정
            languageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current index is read at click time so the dialog preselects it; the
                    // user's choice arrives in languageDialogCallback.onItemSelected.
                    CharSequence[] list = context.getResources().getTextArray(R.array.language_entries);
                    int currentLanguage = DeviceUtils.getLanguageIndex(context);
                    dialog.showSingleChoiceDialog(1026, context.getResources().getString(R.string.select_language), list, currentLanguage, languageDialogCallback);
                }
            });

            // 설정
            settingsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a navListener the settings click does nothing.
                    if (navListener != null) {
                        navListener.onSettingsClick();
                    }
                }
            });
        }
    }

    public class LanguageViewHolder extends BaseViewHolder {
        private RelativeLayout languageLayout;
        private TextView languageText;

        public LanguageViewHolder(View itemView) {
            super(itemView);

            languageLayout = itemView.findViewById(R.id.main_menu_language_layout);
            languageText = itemView.findViewById(R.id.main_menu_language_tv);

            int currentLanguage = DeviceUtils.getLanguageIndex(context);
            CharSequence[] languages = context.getResources().getTextArray(R.array.language_entries);
            CharSequence langCS = languages[currentLanguage];
            languageText.setText(langCS.toString());

            // 언어설정
            languageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CharSequence[] list = context.getResources().getTextArray(R.array.language_entries);
                    int currentLanguage = DeviceUtils.getLanguageIndex(context);
                    dialog.showSingleChoiceDialog(1026, context.getResources().getString(R.string.select_language), list, currentLanguage, languageDialogCallback);
                }
            });
        }
    }

    public class JoinMembershipViewHolder extends BaseViewHolder {
        private LinearLayout membershipLayout;
        private ImageView membershipIcon;
        private TextView membershipText;

        public JoinMembershipViewHolder(View itemView) {
            super(itemView);

            // The click goes to navListener whatever the login state; only the bound icon and text
            // show whether it means logout or join.
            membershipLayout = itemView.findViewById(R.id.main_menu_join_membership_layout);
            membershipIcon = itemView.findViewById(R.id.main_menu_join_membership_imageview);
            membershipText = itemView.findViewById(R.id.main_menu_join_membership_tv);

            // 회원가입
            membershipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (navListener != null) {
                        navListener.onMembershipClick();
                    }
                }
            });
        }
    }

    /**
     * 언어 설정 다이얼로그
     */
    protected DialogListener languageDialogCallback = new DialogListener() {
        @Override
        public void onConfirm() {

        }

        @Override
        public void onConfirm(int code) {

        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onCancel(int code) {

        }

        @Override
        public void onItemSelected(final int currentlySelected, final int selected) {
            // Choosing the language already selected changes nothing.
            if (currentlySelected != selected) {
                notifyDataSetChanged();
                // The send is handed to threadManager.execute rather than run inline in the dialog
                // callback.
                if (AppConfig.isTmsEnabled()) {
                    // tmsMsgApi is non-null here because the constructor created it under the same
                    // TMS check.
                    threadManager.execute(new Runnable() {
                        @Override
                        public void run() {
                            tmsMsgApi.sendLanSet(selected, apiCallback);
                        }
                    });
                }

                // The selected index is stored as a string; DeviceUtils.getLanguageIndex is what
                // the language rows and the dialog read back.
                DeviceUtils.setLanguage(context, Integer.toString(selected));

                if (AppConfig.isCounterMode()) {
                    // In counter mode the selection is also stored as the application counter,
                    // which apiCallback reads on success.
                    BXApplication.getInstance().setCounter(selected);
                }

                // 언어설정
                LanguageSettings.applyLanguage(LanguageSettings.LanguageCodes.codes[selected], true, activity);
            }
        }
    };

    protected APIManager.APICallback apiCallback = new APIManager.APICallback() {
        @Override
        public void response(String code, JSONObject json) {
            // Only response code "000" records the sent language. The recorded value is the
            // counter in counter mode and the device language index otherwise; any other code
            // records nothing.
            if ("000".equals(code)) {
                int count = (AppConfig.isCounterMode()) ? BXApplication.getInstance().getCounter() : DeviceUtils.getLanguageIndex(context);
                DeviceUtils.setSentLanguage(context, String.valueOf(count));
            }
        }
    };
}
