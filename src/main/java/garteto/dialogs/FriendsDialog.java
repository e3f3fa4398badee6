/*
 * Full-screen social dialog whose ViewFlipper shows three tabs: the user's own profile, the
 * friends list, and search or random users. loadFriends fills the friends list from the stored
 * profile and asks for random users through friendsListener. search and the search button query by
 * name through searchListener. Both callbacks fill searchAdapter on the UI thread, through
 * FriendsAddTask or SearchResultTask. The searching flag stops the search tab from replacing
 * pending name results with random users. show wires the achievements views only when play
 * services are enabled, and dismiss hides them under the same check.
 */
package garteto.dialogs;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.ViewFlipper;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import com.calnoria.android.game.egyptgame.activity.MainActivity;
import com.google.android.gms.games.Games;
import com.socialin.android.Logger;

import java.net.URLEncoder;

import garteto.report.CreatureApi;
import garteto.report.ReportCallback;
import garteto.game.GamePreferences;
import garteto.game.UserDataManager;
import garteto.config.UserProfile;
import garteto.config.UserProfile2;
import garteto.util.AppUtils;
import garteto.util.FontLoader;

public class FriendsDialog extends BaseDialog implements android.view.View.OnClickListener, AdapterView.OnItemLongClickListener, RadioGroup.OnCheckedChangeListener
{
	Context context;
	/**
	 * Friends-tab adapter, rebuilt by loadFriends and search.
	 */
	FriendListAdapter friendsAdapter = null;
	/**
	 * Search-tab adapter. It is replaced on each new search and filled by FriendsAddTask and
	 * SearchResultTask.
	 */
	RequestListAdapter searchAdapter = null;
	private ToggleButton toggle;
	private String query;
	
	TextView achievementsHint;
	Button achievementsButton;
	Animation showAnimation;
	Animation hideAnimation;
	
	/**
	 * Set by search and cleared by SearchCallback on a result or an error. While it is true,
	 * checking the search tab does not load random users.
	 */
	boolean searching = false;
	
	Typeface boldFont;
	Typeface regularFont;

	
	public FriendsDialog(Context context, int theme) {
        super(context, theme);

        this.context = context;
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.getWindow().setBackgroundDrawable(new ColorDrawable(0x77000000));
        super.setContentView(R.layout.friends_dialog);

        

        // Keeps the soft keyboard hidden when the dialog opens.
        super.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        boldFont = FontLoader.getSecondaryFont(context);
        regularFont = FontLoader.getPrimaryFont(context);
        
        ((Button) this.findViewById(R.id.name_btn)).setTypeface(boldFont, Typeface.BOLD);
        ((Button) this.findViewById(R.id.name_btn)).setOnClickListener(this);
        ((Button) this.findViewById(R.id.search_button)).setOnClickListener(this);
        this.findViewById(R.id.btn_back).setOnClickListener(this);
        ((TextView) this.findViewById(R.id.bird_level_txt)).setTypeface(regularFont);
        ((TextView) this.findViewById(R.id.main_user_name_txt)).setTypeface(boldFont);
        ((RadioGroup) this.findViewById(R.id.radio_group)).check(R.id.btn_friends);
        ((RadioGroup) this.findViewById(R.id.radio_group)).setOnCheckedChangeListener(this);
        ((ViewGroup) this.findViewById(R.id.none_friends_view)).setOnClickListener(this);

        ((RadioButton) findViewById(R.id.btn_friends)).setTypeface(boldFont);
        ((RadioButton) findViewById(R.id.btn_search)).setTypeface(boldFont);
        ((RadioButton) findViewById(R.id.btn_me)).setTypeface(boldFont);

        // The progress placeholder is visible only when play services are enabled.
        if(BirdGame.getInstance().activity.playServicesEnabled)
        {
            showProgress();
        }
        else
        {
            hideProgress();
        }

        ((Button)findViewById(R.id.sign_in_button)).setVisibility(View.GONE);

        // The name icon and name panel are active only when sharing is allowed and the game mode
        // is "2"; otherwise both are hidden.
        if(UserDataManager.getInstance().userInfo.config.allowSharing && MainActivity.gameMode.equals("2"))
        {
            this.findViewById(R.id.search_img).setVisibility(View.INVISIBLE);
            this.findViewById(R.id.name_icon).setOnClickListener(this);
        } else
        {
            this.findViewById(R.id.name_icon).setVisibility(View.INVISIBLE);
            this.findViewById(R.id.name_panel).setVisibility(View.INVISIBLE);
        }
        // search_img ends up invisible in both branches.
        this.findViewById(R.id.search_img).setVisibility(View.INVISIBLE);

        ((TextView) this.findViewById(R.id.edit_profile_hint)).setTypeface(FontLoader.getSecondaryFont(context));
        ((TextView) this.findViewById(R.id.edit_profile_hint)).setText(UserDataManager.getInstance().userInfo.firstName);
        ((TextView) this.findViewById(R.id.users_header_txt)).setTypeface(FontLoader.getSecondaryFont(context));
        ((Button) this.findViewById(R.id.search_button)).setTypeface(boldFont, Typeface.BOLD);
        ((EditText) this.findViewById(R.id.et_search)).setTypeface(boldFont, Typeface.BOLD);
        ((ListView) this.findViewById(R.id.friends_list_friends1)).setVerticalFadingEdgeEnabled(true);
        ((ListView) this.findViewById(R.id.friends_list_friends2)).setVerticalFadingEdgeEnabled(true);
    }

    @Override
    public void show() {
        // These views are looked up only when play services are enabled. dismiss touches them
        // under the same condition, so the flag must not change between show and dismiss.
        if(BirdGame.getInstance().activity.playServicesEnabled)
        {
            toggle = ((ToggleButton) this.findViewById(R.id.signout_toggle));
            showAnimation = AnimationUtils.loadAnimation(context, R.anim.game_pop_anim_fade_in);
            hideAnimation = AnimationUtils.loadAnimation(context, R.anim.game_pop_anim_fade_out);
            achievementsButton = (Button) findViewById(R.id.achievements_btn);
            achievementsHint = (TextView) findViewById(R.id.signout_btn);
            achievementsButton.setOnClickListener(this);
            achievementsHint.setOnClickListener(this);
            // Helper listeners handle the toggle's check changes and the end of showAnimation;
            // hideAnimation has no listener.
            toggle.setOnCheckedChangeListener(new CheckedAnimationListener(this));
            showAnimation.setAnimationListener(new AnimationVisibilityListener(this));
            hideAnimation.setAnimationListener(null);
        }
        super.show();
    }

    @Override
    public void dismiss() {
        if(BirdGame.getInstance().activity.playServicesEnabled)
        {
            achievementsButton.setVisibility(View.GONE);
            achievementsHint.setVisibility(View.GONE);
        }
        super.dismiss();
    }

    /**
     * Shows level and name, rebuilds the friends adapter from the stored friends and the user's
     * own rank index, then starts a random-user request. It also chooses the feather control by
     * whether fbId is empty.
     */
    public void loadFriends()
	{

        UserProfile uInfo = UserDataManager.getInstance().userInfo;

        ((TextView) this.findViewById(R.id.bird_level_txt)).setText(""+uInfo.level);
        ((TextView) this.findViewById(R.id.main_user_name_txt)).setText(uInfo.firstName);


        friendsAdapter = new FriendListAdapter(this, context, UserDataManager.getInstance().userInfo.friends, UserDataManager.getInstance().findOwnRankIndex());
        this.friendsAdapter.setCurrentUserId(query);
        final ListView friendsListView = (ListView) this.findViewById(R.id.friends_list_friends1);
		friendsListView.setAdapter(friendsAdapter);
		friendsListView.setOnItemLongClickListener(this);

        // The empty-friends hint is hidden only when there are at least two entries; with one
        // entry the hint stays.
        if(friendsAdapter.getCount()>=2)
        {
            this.findViewById(R.id.none_friends_view).setVisibility(View.GONE);
        }
        // The response fills searchAdapter, created just below, through FriendsLoadCallback and
        // FriendsAddTask.
        CreatureApi.getRandomUsers(friendsListener);

        searchAdapter = new RequestListAdapter(this, context);
        ((ListView) findViewById(R.id.friends_list_friends2)).setAdapter(searchAdapter);

        // An empty fbId shows get_feather_item, which opens the shop. Otherwise get_feather is
        // shown, which starts a Facebook login.
        if(UserDataManager.getInstance().userInfo.fbId.equals(""))
        {
            findViewById(R.id.get_feather_item).setOnClickListener(this);
            findViewById(R.id.get_feather).setVisibility(View.GONE);
            findViewById(R.id.get_feather_item).setVisibility(View.VISIBLE);
        } else
        {
            findViewById(R.id.get_feather).setOnClickListener(this);
            findViewById(R.id.get_feather_item).setVisibility(View.GONE);
            findViewById(R.id.get_feather).setVisibility(View.VISIBLE);
        }

        if(BirdGame.getInstance().activity.playServicesEnabled)
        {
            showProgress();
        }
        else
        {
            hideProgress();
        }

        ((Button)findViewById(R.id.sign_in_button)).setVisibility(View.GONE);
	}

    public void hideProgress()
    {
        findViewById(R.id.placeholder_layout).setVisibility(View.INVISIBLE);
    }

    public void showProgress()
    {
        findViewById(R.id.placeholder_layout).setVisibility(View.VISIBLE);

    }

    /**
     * Does nothing for a null or empty string. The field query, not the parameter, is what goes to
     * setCurrentUserId.
     */
    public void search(String searchString, String query)
	{
		if(searchString!=null && !searchString.equals(""))
		{
            // searching is set before the tab switch, so the onCheckedChanged call fired by check
            // skips the random-user load.
            searching = true;
            this.searchAdapter =  new RequestListAdapter(this, getContext());
            
            ((RadioGroup) this.findViewById(R.id.radio_group)).check(R.id.btn_search);
            ((RadioGroup) this.findViewById(R.id.radio_group)).setOnCheckedChangeListener(this);
            // Set after the tab switch, because onCheckedChanged empties et_search.
            final ListView friendsListView = (ListView) this.findViewById(R.id.friends_list_friends2);
    		friendsListView.setAdapter(this.searchAdapter);
    		((EditText) this.findViewById(R.id.et_search)).setText(searchString);
    		((EditText) this.findViewById(R.id.et_search)).setCursorVisible(false);
    		
    		friendsAdapter = new FriendListAdapter(this, context, UserDataManager.getInstance().userInfo.friends, UserDataManager.getInstance().findOwnRankIndex());
            this.friendsAdapter.setCurrentUserId(this.query);
            final ListView friendsListView1 = (ListView) this.findViewById(R.id.friends_list_friends1);
    		friendsListView1.setAdapter(friendsAdapter);
    		friendsListView1.setOnItemLongClickListener(this);

            if(friendsAdapter.getCount()>=2)
            {
                this.findViewById(R.id.none_friends_view).setVisibility(View.GONE);
            }
            Logger.log("search name: "+searchString);
    		// Single-argument URLEncoder.encode uses the platform default charset.
    		CreatureApi.searchUserByName(URLEncoder.encode(searchString), searchListener);

            if(UserDataManager.getInstance().userInfo.fbId.equals(""))
            {
                findViewById(R.id.get_feather_item).setOnClickListener(this);
            }
            else {
                findViewById(R.id.get_feather_item).setVisibility(View.GONE);
            }

            if(BirdGame.getInstance().activity.playServicesEnabled)
            {
                showProgress();
            }
            else
            {
                hideProgress();
            }
            

		}
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		switch (id) {
			// Handles button clicks and the visit, request and gift views, each of which carries a
			// tag.
			case R.id.btn_back:
				this.dismiss();
				break;
            case R.id.get_feather:
                BirdGame.getInstance().activity.loginFacebook();
                this.dismiss();
                break;
            case R.id.get_feather_item:
                BirdGame.getInstance().activity.openShopPage();
                this.dismiss();
                break;
			// Clears the old results first. Unlike search(), this does not set searching or switch
			// tabs, and it shows the activity's progress instead.
			case R.id.search_button:
				searchAdapter.clear();
				String searchString = ((EditText)findViewById(R.id.et_search)).getText().toString();
		    	if(searchString!=null && !searchString.equals(""))
		    	{                    
		    		searchAdapter = new RequestListAdapter(this, getContext());
		    		final ListView friendsListView = (ListView) findViewById(R.id.friends_list_friends2);
		    		friendsListView.setAdapter(searchAdapter);
		    		Logger.log("search name: "+searchString);
		    		BirdGame.getInstance().activity.showProgress("");
		    		CreatureApi.searchUserByName(URLEncoder.encode(searchString), searchListener);
		    	}
				break;
            case R.id.achievements_btn:
                // Opens the Play Games achievements screen through the helper's API client, using
                // request code 7.
                BirdGame.getInstance().activity.startActivityForResult(Games.Achievements.getAchievementsIntent(BirdGame.getInstance().activity.gameHelper.getApiClient()), 7);
                this.dismiss();
                break;
            case R.id.signout_btn:
                BirdGame.getInstance().activity.signOutAndRefresh();
                ((TextView) this.findViewById(R.id.signout_btn)).setVisibility(View.GONE);
                if(BirdGame.getInstance().activity.playServicesEnabled)
                {
                    // Both views fade out with hideAnimation, which has no listener.
                    achievementsButton.startAnimation(hideAnimation);
                    achievementsHint.startAnimation(hideAnimation);
                }
                break;
            case R.id.visit:
                Object friendTag = v.getTag();
                // The tapped view's tag goes to TagRefreshRunnable on the game's queue before the
                // dialog closes.
                BirdGame.getInstance().queueRunnable(new TagRefreshRunnable(this, friendTag, v));
                friendsAdapter.notifyDataSetChanged();
                this.dismiss();
                break;
            case R.id.name_btn:
                NameDialog nameDialog = null;
                // NameDialog opens only when a name is already stored, with ProfileLoadListener
                // set as its callback.
                if(GamePreferences.getInstance().hasName())
                {
                    if (nameDialog == null)
                    {
                        nameDialog = new NameDialog(BirdGame.getInstance().activity, R.style.FullHeightDialog);
                    }
                    nameDialog.setCallback(new ProfileLoadListener(this));
                    nameDialog.show();
               }
                break;
            case R.id.request:
                // Friends are capped at 50. The toast formats that limit into friend_list_full and
                // returns before any request is sent.
                if (UserDataManager.getInstance().userInfo.friends.size() >= 50) //HardcodedData
                {
                    AppUtils.showToast(getContext(), String.format(context.getResources().getString(R.string.friend_list_full), 50), Toast.LENGTH_LONG);
                    return;
                }
                FriendInfo friendInfo = (FriendInfo) v.getTag();
                UserProfile2 profile2 = UserDataManager.getInstance().userInfo.getFriendById(friendInfo.userId);
                // Someone who is already a friend is skipped. Otherwise progress is shown,
                // addNeighbor is called and NeighborLoadListener receives the response.
                if (profile2 == null)
                {
                    BirdGame.getInstance().activity.showProgress(this.context.getString(R.string.progress_dialog_load));
                    CreatureApi.addNeighbor(friendInfo.userId, new NeighborLoadListener(this));
                }
                break;
            case R.id.gift:
                Logger.log("remove friend clicked");

                // The tag must be a UserProfile2. The confirmation names the neighbor, Yes goes to
                // GiftSendClickListener and No goes to DismissClickListener3.
                final UserProfile2 currentNeighbor = (UserProfile2)v.getTag();
                final CreatureInfoDialog messageDialog = new CreatureInfoDialog(context);
                messageDialog.setMessage(String.format(this.getContext().getResources().getString(R.string.delete_friend_message), currentNeighbor.firstName))
                        .setNegativeButton(R.string.text_no, new DismissClickListener3(this, messageDialog))
                        .setPositiveButton(R.string.text_yes, new GiftSendClickListener(this, messageDialog, currentNeighbor))
                        .show();
                break;
            case R.id.none_friends_view:
                ((RadioButton) findViewById(R.id.btn_search)).setChecked(true);
            default:
                break;

		}

	}
	
	/**
	 * Field initialisers run before the constructor body, so both listeners exist before
	 * loadFriends or search use them. The same instances serve every request.
	 */
	ReportCallback friendsListener = new FriendsLoadCallback(this);
	
	ReportCallback searchListener = new SearchCallback(this);

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// getText returns an Editable, which never equals a String, so every tab change empties
		// the search field.
		if(!((EditText) this.findViewById(R.id.et_search)).getText().equals(""))
		{
			((EditText) this.findViewById(R.id.et_search)).setText("");
		}
		// Flipper children: 0 is friends, 1 is the profile and 2 is search.
		if(checkedId == R.id.btn_me)
		{
			((ViewFlipper) this.findViewById(R.id.view_flipper)).setDisplayedChild(1);
			
			UserProfile uInfo = UserDataManager.getInstance().userInfo;

	        ((TextView) this.findViewById(R.id.bird_level_txt)).setText(""+uInfo.level);
	        ((TextView) this.findViewById(R.id.main_user_name_txt)).setText(uInfo.firstName);
		}
		else if(checkedId == R.id.btn_friends)
		{
			((ViewFlipper) this.findViewById(R.id.view_flipper)).setDisplayedChild(0);
            UserDataManager.getInstance().userInfo.sortFriends();
		}
		else if(checkedId == R.id.btn_search)
		{
			((ViewFlipper) this.findViewById(R.id.view_flipper)).setDisplayedChild(2);
			// Old search results are cleared, and random users reload only when no name search is
			// pending.
			searchAdapter.clear();
			if(!searching)
			{
				BirdGame.getInstance().activity.showProgress("");
				CreatureApi.getRandomUsers(friendsListener);
			}
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view, int position,
			long id) {
		// A long press switches the friends adapter into selectable mode and redraws it. Returning
		// false leaves the long click unhandled.
		friendsAdapter.selectable = true;
		friendsAdapter.notifyDataSetChanged();
		return false;
	}

}
