/*
 * Drives the drawer menu fragment, which builds an expandable menu in a RecyclerView from the
 * presenter's groups. Clicks either expand or collapse a group or go to the host's onNavMenuClick,
 * depending on item depth, expanded state and AppConfig. A language spinner stores the chosen
 * index, applies the matching language code and rebinds the menu. onAttach requires the host to
 * implement MainMenuItemListener and to be a BXMainActivity. onViewCreated starts the presenter,
 * builds the menu, then binds itself to the layout, where onClick handles the home and close
 * buttons.
 */
package com.renvevik.gcm.vp.airplane;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.renvevik.gcm.R;
import com.renvevik.gcm.application.BXApplication;
import com.renvevik.gcm.config.AppConfig;
import com.renvevik.gcm.databinding.FragmentAirplaneNavBinding;
import com.renvevik.gcm.util.DeviceUtils;
import com.renvevik.gcm.vp.airplane.presenter.AirplaneNavPresenter;
import com.renvevik.gcm.vp.airplane.contract.nav.AirplaneNavView;
import com.renvevik.gcm.vp.base.BaseMvpFragment;
import com.renvevik.gcm.vp.main.BXMainActivity;
import com.renvevik.gcm.vp.main.model.MainMenuItem;
import com.renvevik.gcm.vp.main.adapter.MainMenuAdapter;
import com.renvevik.gcm.vp.main.adapter.listener.MainMenuAnimationListener;
import com.renvevik.gcm.vp.main.listener.MainMenuItemListener;
import com.renvevik.gcm.vp.settings.LanguageSettings;

import java.util.List;

public class AirplaneNavFragment extends BaseMvpFragment<AirplaneNavPresenter, FragmentAirplaneNavBinding> implements AirplaneNavView {

    @BindView(R.id.main_menu_header_layout)
    LinearLayout mMainMenuHeaderLayout;
    @BindView(R.id.main_menu_home_btn)
    ImageButton mMainMenuHomeBtn;
    @BindView(R.id.main_menu_close_btn)
    ImageButton mMainMenuCloseBtn;
    @BindView(R.id.main_menu_recycler_view)
    RecyclerView mMainMenuRecyclerView;
    @BindView(R.id.main_menu_language_spinner)
    AppCompatSpinner mMainMenuLanguageSpinner;

    private MainMenuAdapter menuAdapter;
    private MainMenuItemListener mainMenuItemListener;

    protected BXMainActivity mainActivity;

    @Override
    public int getLayout() {
        return R.layout.fragment_airplane_nav;
    }

    public static AirplaneNavFragment newInstance() {
        return new AirplaneNavFragment();
    }

    /**
     * Constructors, onCreate, Create/Inflate and other lifecycle callback
     */

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //The MVP pattern
        if (presenter != null) {
            presenter.start();
            // mainActivity is already set, since onAttach runs before the view is created.
            presenter.setActivity(mainActivity);
        }
        // setupMenu calls the presenter to load groups, so it follows presenter.start().
        setupMenu();
        binding.setView(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        if (context instanceof MainMenuItemListener) {
            mainMenuItemListener = (MainMenuItemListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement MainMenuItemListener");
        }

        // Cast fails with a ClassCastException if the host activity is not a BXMainActivity.
        mainActivity = (BXMainActivity) getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach; every later use below is null-checked for that reason.
        mainMenuItemListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // menuAdapter is null if setupMenu never ran, and the adapter is detached only when
        // accessibility is enabled.
        if (AppConfig.isAccessibilityEnabled() && menuAdapter != null) {
            menuAdapter.onDetach();
        }
    }

    // Setup Menu
    private void setupMenu() {
        LinearLayoutManager layoutManager;
        RecyclerView.ItemAnimator itemAnimator;

        // These overwrite the @BindView fields with the data-binding views of the same ids, so
        // later code uses the binding's references.
        mMainMenuHeaderLayout = binding.mainMenuHeaderLayout;

        mMainMenuHomeBtn = binding.mainMenuHomeBtn;
        mMainMenuCloseBtn = binding.mainMenuCloseBtn;

        mMainMenuRecyclerView = binding.mainMenuRecyclerView;
        mMainMenuLanguageSpinner = binding.mainMenuLanguageSpinner;

        // 1.item 배치(layout)를 지정해주어야 합니다. LinearLayoutManager를 많이 사용합니다.
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);

        // Tunes the RecyclerView's existing animator instead of installing a new one: adds and
        // removes take 120 ms, moves and changes 300 ms.
        itemAnimator = mMainMenuRecyclerView.getItemAnimator();
        // 2.item 변화 애니메이션(Animation)을 결정해줍니다. DefaultItemAnimator()가 기본 값입니다.
        itemAnimator.setAddDuration(120L);
        itemAnimator.setRemoveDuration(120L);
        itemAnimator.setMoveDuration(300L);
        itemAnimator.setChangeDuration(300L);

        // With change animations off, a changed row is rebound in place with no cross-fade.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        // 3.Adapter를 생성해주어야 합니다.
        menuAdapter = new MainMenuAdapter(this);
        // 4.item을 클릭하면 호출될 리스너를 추가해줍니다.
        menuAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final int position = mMainMenuRecyclerView.getChildAdapterPosition(view);
                // The item is read before any toggle, so expanded and isExpanded() reflect the state
                // before the click.
                final MainMenuItem item = menuAdapter.getItem(position);
                final boolean expanded = item.isExpanded();
                final int innerLevel = item.getDepth();

                // Single-level mode: depth 0 always toggles, and deeper items open their link only
                // when not expanded. Otherwise depth 0 toggles, depth 1 toggles only when expanded
                // (a collapse), and anything else opens its link. Example: a collapsed depth-1
                // item opens its link in the second mode, while an expanded one collapses.
                if (AppConfig.isSingleLevelMenuExpand()) {
                    if (innerLevel == 0) {

                        if (AppConfig.isAccessibilityEnabled()) {
                            // The description announces the state after the toggle: an item not
                            // yet expanded is labelled expanded.
                            if (!item.isExpanded())  view.setContentDescription(mContext.getString(R.string.cd_mainmenu_expanded));
                            else view.setContentDescription(mContext.getString(R.string.cd_mainmenu_collapsed));
                        }
                        menuAdapter.toggleGroup(position, innerLevel);
                    } else {
                        if (!expanded) {
                            final int linkType = item.getKind();
                            final String linkUrl = item.getUrl();
                            final int linkFlag = item.getOpenMode();
                            final int linkViewType = item.getTarget();
                            // The listener is null after onDetach, so a late click is dropped.
                            if (mainMenuItemListener != null) {
                                mainMenuItemListener.onNavMenuClick(linkType, linkUrl, linkFlag, linkViewType);
                            }
                        }
                    }
                } else {
                    if (innerLevel == 0 || (innerLevel == 1 && expanded)) {

                        if (AppConfig.isAccessibilityEnabled()) {
                            if (!item.isExpanded())  view.setContentDescription(mContext.getString(R.string.cd_mainmenu_expanded));
                            else view.setContentDescription(mContext.getString(R.string.cd_mainmenu_collapsed));
                        }
                        menuAdapter.toggleGroup(position, innerLevel);
                    } else {
                        final int linkType = item.getKind();
                        final String linkUrl = item.getUrl();
                        final int linkFlag = item.getOpenMode();
                        final int linkViewType = item.getTarget();
                        if (mainMenuItemListener != null) {
                            mainMenuItemListener.onNavMenuClick(linkType, linkUrl, linkFlag, linkViewType);
                        }
                    }
                }
            }
        });
        menuAdapter.setAnimationListener(menuAnimationListener);

        // Without a presenter the RecyclerView gets neither a layout manager nor an adapter.
        if (presenter != null) {
            List<MainMenuItem> menuItems = presenter.loadMenuGroups(getActivity());
            menuAdapter.addGroups(menuItems);
            // One extra MainMenuItem(7) is appended after the loaded groups, and
            // removeExpandedItems then runs over the whole list.
            menuAdapter.addItem(new MainMenuItem(7));
            menuAdapter.removeExpandedItems();

            mMainMenuRecyclerView.setLayoutManager(layoutManager);
            mMainMenuRecyclerView.setAdapter(menuAdapter);
            ViewCompat.setNestedScrollingEnabled(mMainMenuRecyclerView, false);
        }

        if (AppConfig.isLanguageMenuHidden() == false) {

            // The stored index is selected before the listener is attached. The comparison in
            // onItemSelected also makes any callback for an unchanged index a no-op.
            int languageIndex = DeviceUtils.getLanguageIndex(mainActivity);
            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
                    mainActivity,
                    R.array.language_entries,
                    R.layout.custom_language_mainmenu_simple_spinner_item);
            // The dropdown rows use their own layout, separate from the collapsed spinner's
            // layout.
            adapter.setDropDownViewResource(R.layout.custom_language_mainmenu_simple_spinner_dropdown_item);
            mMainMenuLanguageSpinner.setAdapter(adapter);

            mMainMenuLanguageSpinner.setSelection(languageIndex);
            mMainMenuLanguageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    int newLanguageIndex = mMainMenuLanguageSpinner.getSelectedItemPosition();
                    if (DeviceUtils.getLanguageIndex(mainActivity) != newLanguageIndex) {
                        CharSequence selectedItemName = mainActivity.getResources().getTextArray(R.array.language_entries)[newLanguageIndex];
                        // The index is stored as a string.
                        DeviceUtils.setLanguage(mainActivity, Integer.toString(newLanguageIndex));

                        if(AppConfig.isCounterMode()) {
                            // Counter mode also records the index on the application object.
                            BXApplication.getInstance().setCounter(newLanguageIndex);
                        }
                        // newLanguageIndex indexes both language_entries and codes, so the two
                        // must keep the same order and length.
                        String languageCode = LanguageSettings.LanguageCodes.codes[newLanguageIndex];
                        LanguageSettings.applyLanguage(languageCode, true, mainActivity);
                        // The menu's language row reads the stored index when it is bound again.
                        menuAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });
        }
    }

    /**
     * Overrides
     */

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Inner Classes and others
     */

    private MainMenuAnimationListener menuAnimationListener = new MainMenuAnimationListener() {

        @Override
        public void onItemMoved(int position, int animatedChildCount) {
            // Scrolls to the last animated child of the group; a group at position 3 with 4
            // animated children scrolls to 7.
            mMainMenuRecyclerView.smoothScrollToPosition(position + animatedChildCount);
        }
    };

    /**
     * Only the home and close buttons are matched; any other view is ignored. Both paths check for
     * a null listener since onDetach clears it.
     */
    public void onClick(View view) {
        if (view.equals(mMainMenuHomeBtn)) {
            if (mainMenuItemListener != null) {
                mainMenuItemListener.goHome();
            }
        } else if (view.equals(mMainMenuCloseBtn)) {
            if (mainMenuItemListener != null) {
                mainMenuItemListener.onDrawerButtonClick();
            }
        }
    }

    /**
     * Etc
     */
    public void requestHomeFocus() {
        // Sends a focused accessibility event so a screen reader moves to the home button.
        mMainMenuHomeBtn.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
    }
}
