/*
 * Full-screen clan window whose tabs swap the children of one ViewFlipper: 0 the clan list, 1 the
 * details of a clan, 2 the create or edit form, 3 the pending page and 4 the flag grid. The
 * constructor wires views and fonts. It then either locks the tabs to details for a user already
 * in a clan or checks the join tab, and either step runs FlagRadioListener. Package-level helper
 * listeners and callbacks read and replace its package-private fields (adapters, list views,
 * inputs, searchText, searchResults) directly. Clan data arrives through ClanManager callbacks
 * that rebuild adapters, and the user's clan and config are read fresh from UserDataManager on
 * each call.
 */
package garteto.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.calnoria.android.game.egyptgame.BirdGame;
import com.calnoria.android.game.egyptgame.R;
import com.calnoria.android.view.flingview.ClanFlagItem;
import com.calnoria.android.view.flingview.ClanItemAndroid;

import garteto.config.Clan;
import garteto.game.ClanManager;
import garteto.game.UserDataManager;
import garteto.stage.GameStage;
import garteto.util.FontLoader;

import java.io.IOException;
import java.util.ArrayList;

public class ClanJoinDialog extends Dialog implements android.view.View.OnClickListener {
	
	/**
	 * Last submitted search query, kept so SearchResultsCallback can put it into the no-results
	 * message.
	 */
	String searchText;
	
	/**
	 * Null until the first clan list arrives; ClanListLoadedCallback replaces it on each load, and
	 * the join tab and confirm button clear it before reloading.
	 */
	ClanListAdapter clanListAdapter = null;
	
	/**
	 * Created by populateClanDetails; resetClanButtons calls clear on it, so the details page must
	 * have been filled at least once before a reset.
	 */
	private ClanMemberAdapter memberAdapter = null;
	private ClanFlagAdapter flagAdapter = null;
	
	/**
	 * Set twice per search: onClick installs an empty placeholder, then SearchResultsCallback
	 * swaps in one built over searchResults when there are hits.
	 */
	ClanCacheAdapter searchAdapter = null;
	
	ListView clanListView = null;
	private ListView memberListView = null;
	private GridView flagGridView = null;
	private LinearLayout panelLayout = null;
	
	EditText nameInput = null;
	EditText descriptionInput = null;
	
	ListView searchResultList = null;
	
	public ClanItemAndroid clanItem = null;
	
	private Clan currentClan = null;
	
	/**
	 * Form text recorded by setupClanForm; validateInputs checks a field only while its recorded
	 * text is non-null, and fails that field silently otherwise.
	 */
	private String savedName = "";
	private String savedDescription = "";
	
	Typeface boldTypeface;
	private Typeface typeface; 
	
	Context context;
	
	private Button closeButton;
	Button confirmButton;
	private Button searchClanButton;
	private Button acceptButton;
	private Button applyButton;
	private Button leaveButton;
	private Button flagPickerButton;
	private Button detailsButton;
	private Button createButton;
	private Button searchButton;
	private RelativeLayout joinRow;
	
	private TextView priceText;
	private EditText searchInput;
	
	private TextView titleText = null;
	private TextView subtitleText = null;
	/**
	 * Flag number kept as text, starting at 1; loadFlagImage turns it into the asset
	 * flag-<id>.png, and ShowClanDetailsClickListener overwrites it with the clan's flag name.
	 */
	private String flagId = "1";
	/**
	 * Exclusive upper bound for loadFlagPicker: with 21 the grid offers flags 1 through 20.
	 */
	private int maxFlagCount = 21;
	
	/**
	 * No assignment in this class changes it, so the create and update requests both send type 1.
	 */
	private int clanType = 1;
	
	int selectedIndex = -1;
	
	/**
	 * One list reused across searches; SearchResultsCallback empties and refills it, and the
	 * results adapter is built over it.
	 */
	ArrayList searchResults = new ArrayList();
	
	public ClanJoinDialog(Context context,int theme) {
		super(context,theme);
		this.context = context;
		
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// Alpha 0x77 over black dims the game behind the window rather than hiding it.
		ColorDrawable gray = new ColorDrawable(0x77000000);
		
		this.getWindow().setBackgroundDrawable(gray);
		
		setContentView(R.layout.clan_window);
		
		typeface = FontLoader.getSecondaryFont(context);
		boldTypeface = FontLoader.getPrimaryFont(context);
		
		((RadioGroup) findViewById(R.id.tab_group)).clearCheck();
		
		((RadioButton) findViewById(R.id.tab_group_join)).setTypeface(typeface);
		((RadioButton) findViewById(R.id.tab_group_create)).setTypeface(typeface);
		((RadioButton) findViewById(R.id.tab_group_pending)).setTypeface(typeface);
		((RadioButton) findViewById(R.id.tab_group_details)).setTypeface(typeface);
		
		this.closeButton = (Button) findViewById(R.id.close);
		this.confirmButton = (Button) findViewById(R.id.confirm_button);
		this.acceptButton = (Button) findViewById(R.id.accept_button);
		this.applyButton = (Button) findViewById(R.id.apply_button);
		this.leaveButton = (Button) findViewById(R.id.leave_button);
		
		this.joinRow = (RelativeLayout) findViewById(R.id.clan_join);
		this.createButton = (Button) findViewById(R.id.clan_create);
		
		this.flagPickerButton = (Button) findViewById(R.id.flag_picker_button); 
		this.searchButton = (Button) findViewById(R.id.search_button);
		this.detailsButton = (Button) findViewById(R.id.clan_view_details);
		this.priceText = (TextView) findViewById(R.id.join_price);
		
		// These buttons, plus the clan search button wired below, all go through onClick here;
		// accept, apply and leave get their own listeners each time populateClanDetails runs.
		this.closeButton.setOnClickListener(this);
		this.confirmButton.setOnClickListener(this);
		this.flagPickerButton.setOnClickListener(this);
		this.searchButton.setOnClickListener(this);
		this.detailsButton.setOnClickListener(this);
		
		this.clanListView = (ListView) findViewById(R.id.clans_list);
		this.memberListView = (ListView) findViewById(R.id.clan_members_list);
		this.searchResultList = (ListView) findViewById(R.id.clans_search_list);
		
		this.panelLayout = (LinearLayout)findViewById(R.id.clan_control_panel);		
		this.flagGridView = (GridView) findViewById(R.id.clans_flag_grid);
		
		this.nameInput = (EditText)findViewById(R.id.clan_name_input);
		this.descriptionInput = (EditText)findViewById(R.id.clan_description_input);
				
		this.titleText = (TextView) findViewById(R.id.clan_window_title);
		this.subtitleText = (TextView) findViewById(R.id.clan_window_subtitle);
		
		this.titleText.setTypeface(typeface);
		this.subtitleText.setTypeface(typeface);
		
		this.acceptButton.setTypeface(typeface);
		this.applyButton.setTypeface(typeface);
		this.leaveButton.setTypeface(typeface);
		this.confirmButton.setTypeface(typeface);
		this.flagPickerButton.setTypeface(typeface);
		this.priceText.setTypeface(typeface);
		
		this.createButton.setTypeface(typeface);
		
		this.nameInput.setTypeface(typeface);
		this.descriptionInput.setTypeface(typeface);
		
		this.searchButton.setTypeface(typeface);
		this.detailsButton.setTypeface(typeface);
		
		((TextView) findViewById(R.id.empty_list)).setTypeface(typeface);
		((TextView) findViewById(R.id.clan_name_label)).setTypeface(typeface);
		((TextView) findViewById(R.id.clan_flag_label)).setTypeface(typeface);
		((TextView) findViewById(R.id.clan_description_label)).setTypeface(typeface);
		
		searchClanButton = (Button) findViewById(R.id.clan_search_button);
		searchClanButton.setOnClickListener(this);
		
		searchInput = (EditText) findViewById(R.id.clan_search_input);
		searchInput.setTypeface(typeface);
		searchClanButton.setTypeface(typeface);
		
		((ListView) findViewById(R.id.clans_search_list)).setVerticalFadingEdgeEnabled(true);
		clanListView.setVerticalFadingEdgeEnabled(true);
		memberListView.setVerticalFadingEdgeEnabled(true);
		
		panelLayout = (LinearLayout) findViewById(R.id.clan_control_panel);
		((RadioGroup) findViewById(R.id.tab_group)).setOnCheckedChangeListener(new FlagRadioListener(this));
		
		// The tab listener is attached just above, so the check here fires it: a user with a clan
		// is sent to details through applyClanState, and any other user lands on the join tab,
		// which loads the clan list.
		if (UserDataManager.getInstance().userInfo.clan != null) {
			applyClanState(UserDataManager.getInstance().userInfo.clan);
		}
		else {
			((RadioButton) findViewById(R.id.tab_group_join)).setChecked(true);
		}
		
	}
	
	/**
	 * Fetches only for users without a clan; ClanListLoadedCallback hides the wait dialog and
	 * installs the result.
	 */
	public void loadClanList() {
		if (UserDataManager.getInstance().userInfo.clan == null) {
			ClanManager.getInstance().fetchClans(new ClanListLoadedCallback(this));
		}
	}
	
	/**
	 * RadioGroup.check does nothing when the id is already checked, so in that case confirm is
	 * hidden directly. Otherwise checking details fires FlagRadioListener, whose showDetailsPage
	 * fills the page and hides confirm. The join and create tabs are then hidden so a member
	 * cannot reach them.
	 */
	public void applyClanState(Clan clan) {
		if (((RadioGroup) findViewById(R.id.tab_group)).getCheckedRadioButtonId() == R.id.tab_group_details) {
			confirmButton.setVisibility(View.GONE);
		}
		else {
			confirmButton.setVisibility(View.VISIBLE);
		}
		((RadioButton) findViewById(R.id.tab_group_details)).setVisibility(View.VISIBLE);
		((RadioGroup) findViewById(R.id.tab_group)).check(R.id.tab_group_details);
		((RadioButton) findViewById(R.id.tab_group_join)).setVisibility(View.GONE);
		((RadioButton) findViewById(R.id.tab_group_create)).setVisibility(View.GONE);
		((Button) findViewById(R.id.accept_button)).setVisibility(View.GONE);
	}
	
	/**
	 * Builds the id strings "1" to "19" and so on up to maxFlagCount minus one, and shows them in
	 * the flag grid through a new ClanFlagAdapter on each call.
	 */
	public void loadFlagPicker() {
		
		ArrayList flagIds = new ArrayList();
		
		for (int i = 1; i< maxFlagCount; i++) {
			
			// The inflated ClanFlagItem is not kept; only the id string read back from it goes
			// into the list.
			LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);					
			ClanFlagItem item = (ClanFlagItem) li.inflate(R.layout.clan_flag_item, null);	
			
			item.setFlagId(""+i); 
			flagIds.add(item.getFlagId());
						
		}
		
		flagAdapter = new ClanFlagAdapter(this,context, R.layout.clan_flag_item, flagIds);
		flagGridView.setAdapter(flagAdapter);
		flagAdapter.notifyDataSetChanged();
		
	}
	
	/**
	 * Shows the currently chosen flag: with flagId "3" it loads gfx/chat_symbols/flag-3.png. A
	 * missing asset is swallowed and leaves the previous image in place.
	 */
	public void loadFlagImage() {
		try {
			Bitmap bitmap = BitmapFactory.decodeStream(context.getAssets().open("gfx/chat_symbols/" + "flag-" + getFlagId() + ".png"));
			((ImageView) findViewById(R.id.selected_flag)).setImageBitmap(bitmap);
			
		} catch (IOException e) {
							
		}
	}
	
	/**
	 * Returns true only when every checked field passes. With validateName true the name counts as
	 * passed unchecked, as CreateClanClickListener uses it; with false both fields are checked, as
	 * JoinClickListener uses it. Both checks always run, so an empty name and an empty description
	 * each show their label and post a toast.
	 */
	boolean validateInputs(boolean validateName) {
		
		boolean success = true;
		
		boolean nameFlag = false;
		boolean descriptionFlag = false;
		
		if ( !validateName) {
			// A null recorded name fails the name check without any message.
			if (!(savedName == null)) {
				if(nameInput.getText().toString().length() > 0) {
					nameFlag = true;
				} else {
					((TextView) findViewById(R.id.name_required)).setVisibility(View.VISIBLE);
					BirdGame.getInstance().runOnUi(new ShowNameRequiredRunnable(this));
					nameFlag = false;
				}
			}
			else {
				nameFlag = false;
			}
		} else {
			nameFlag = true;
		}
		
		// The description check has no skip flag; a null recorded description leaves
		// descriptionFlag false and fails validation silently.
		if (!(savedDescription == null)) {
			if(descriptionInput.getText().toString().length() > 0) {
				descriptionFlag = true;
			} else {
				((TextView) findViewById(R.id.description_required)).setVisibility(View.VISIBLE);
				BirdGame.getInstance().runOnUi(new ShowDescriptionRequiredRunnable(this));
				descriptionFlag = false;
			}
		}
			
		if (! nameFlag || ! descriptionFlag) {
			return false;
		}
		
		return success;
	}
	
	/**
	 * Join row for users without a clan: it shows the configured createClanCoins amount, and a new
	 * JoinClickListener receives that same amount each time the panel is shown.
	 */
	public void showJoinPanel() {
		this.createButton.setVisibility(View.GONE);
		this.joinRow.setVisibility(View.VISIBLE);
		
		int price = UserDataManager.getInstance().userInfo.config.createClanCoins;
		
		this.priceText.setText("" + price);
		this.joinRow.setOnClickListener(new JoinClickListener(this, price));
	}
	
	/**
	 * Used when the user already has a clan; the button then sends the flag and description
	 * through CreateClanClickListener's updateClanFlag call.
	 */
	public void showCreatePanel() {
		this.joinRow.setVisibility(View.GONE);
		this.createButton.setText(getResourceString(R.string.create));
		this.createButton.setOnClickListener(new CreateClanClickListener(this));
	}
	
	/**
	 * Expects the user to have a clan, because populateClanDetails dereferences userInfo.clan
	 * without a null check.
	 */
	public void showDetailsPage() {
		((ViewFlipper) findViewById(R.id.clans_flipper)).setDisplayedChild(1);
		populateClanDetails(UserDataManager.getInstance().userInfo.clan);
		confirmButton.setVisibility(View.GONE);
	}
	
	/**
	 * Shows flipper child 0 and refreshes it; loadClanList fetches nothing for a user who is
	 * already in a clan.
	 */
	public void showClanPicker() {
		((ViewFlipper) findViewById(R.id.clans_flipper)).setDisplayedChild(0);
		loadClanList();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		
			case R.id.close:
				dismiss();
				break;
			// Confirm acts on the checked tab: join clears and reloads the list, and pending shows
			// child 3; any other tab does nothing.
			case R.id.confirm_button:
				int id1 = ((RadioGroup) findViewById(R.id.tab_group)).getCheckedRadioButtonId();
				
				if (id1 == R.id.tab_group_join) {
					if (clanListAdapter != null) {
						clanListAdapter.clear();
					}
					showClanPicker();
				} else if (id1 == R.id.tab_group_pending) {
					((ViewFlipper) findViewById(R.id.clans_flipper)).setDisplayedChild(3);
				}
				break;
			
			case R.id.flag_picker_button:
				((ViewFlipper) findViewById(R.id.clans_flipper)).setDisplayedChild(4);
				loadFlagPicker();
				break;
			
			// An empty query is ignored. Otherwise an empty adapter goes in first so old results
			// vanish, a progress indicator shows, and SearchResultsCallback fills the list and
			// hides progress.
			case R.id.clan_search_button:
				searchText = ((EditText) findViewById(R.id.clan_search_input)).getText().toString();
				
				if (searchText == null || searchText.equals("")) {
					break;
				}
				 
				searchAdapter = new ClanCacheAdapter(this, getContext());
				((ListView) findViewById(R.id.clans_search_list)).setAdapter(searchAdapter);
				
				BirdGame.getInstance().activity.showProgress("");
				
				ClanManager.getInstance().searchClans(searchText, new SearchResultsCallback(this));
				break;
				
			// This button does not search; it opens flipper child 2 and prepares the form, the
			// same as the create tab.
			case R.id.search_button:
				
				((ViewFlipper) findViewById(R.id.clans_flipper)).setDisplayedChild(2);
				setupClanForm();
			
				break;
			
			case R.id.clan_view_details:
				showDetailsPage();
				break;
								
			default:
				break;
		}
	}
	
	/**
	 * Two modes. Users without a clan get an editable name and the priced join row. Members see
	 * their clan's name, which is locked, and its description, with the create button from
	 * showCreatePanel.
	 */
	public void setupClanForm() {
		
		loadFlagImage();
		
		if (UserDataManager.getInstance().userInfo.clan == null) {
			
			detailsButton.setVisibility(View.GONE);
			((RelativeLayout) findViewById(R.id.clan_name_section)).setVisibility(View.VISIBLE);
			
			nameInput.setEnabled(true);
			nameInput.setClickable(true);
			
			// Reading and writing back the same text keeps what was typed while recording the
			// non-null values that validateInputs checks.
			savedName = nameInput.getText().toString();
			nameInput.setText(savedName);
			
			savedDescription = descriptionInput.getText().toString();
			descriptionInput.setText(savedDescription);
			
			showJoinPanel();
		}
		else {
			// Non-null here because the branch above handles the no-clan case.
			Clan clan = UserDataManager.getInstance().userInfo.clan;
			
			nameInput.setText(clan.name, TextView.BufferType.EDITABLE);
			
			((RelativeLayout) findViewById(R.id.clan_name_section)).setVisibility(View.GONE);
			
			nameInput.setEnabled(false);
			nameInput.setClickable(false);
			
			descriptionInput.setText(clan.description, TextView.BufferType.EDITABLE);
			
			showCreatePanel();
		}
	}

	/**
	 * Rebound on every populateClanDetails, so accept always acts on the clan shown last.
	 */
	public void bindAcceptButton(Clan clan) {
		acceptButton.setOnClickListener(new ClanCardClickListener(this, clan));
	}

	public void bindLeaveButton(Clan clan) {
		leaveButton.setOnClickListener(new ClanButtonClickListener(this, clan));
	}

	/**
	 * Apply opens the edit form for the user's own clan instead of acting on the clan shown.
	 */
	public void bindApplyButton() {
		applyButton.setOnClickListener(new ShowClanDetailsClickListener(this));
	}
	
	public void resetClanState(Clan clan) {
		applyClanState(clan);
	}
	
	/**
	 * Restores the layout for a user without a clan and returns to the join tab, which reloads the
	 * list. The member list is emptied, so populateClanDetails must have run before.
	 */
	public void resetClanButtons() {
		confirmButton.setVisibility(View.VISIBLE);
		((RadioButton) findViewById(R.id.tab_group_details)).setVisibility(View.GONE);
		((Button) findViewById(R.id.leave_button)).setVisibility(View.GONE);
		((Button) findViewById(R.id.apply_button)).setVisibility(View.GONE);
		((RadioButton) findViewById(R.id.tab_group_join)).setVisibility(View.VISIBLE);
		((RadioButton) findViewById(R.id.tab_group_create)).setVisibility(View.VISIBLE);
		memberAdapter.clear();
		((RadioButton) findViewById(R.id.tab_group_join)).setChecked(true);
	}
		
	/**
	 * Fills the details page for any clan and chooses its buttons. Users without a clan see
	 * accept. Members of this clan see leave, and owners also see apply. Members of another clan
	 * have leave hidden.
	 */
	public void populateClanDetails(Clan clan) {
		try {
			// Unlike loadFlagImage, the asset name here is clan.flag itself with no flag- prefix;
			// a missing asset is ignored.
			Bitmap bitmap = BitmapFactory.decodeStream(context.getAssets().open("gfx/chat_symbols/" + clan.flag + ".png"));
			((ImageView) findViewById(R.id.clan_flag)).setImageBitmap(bitmap);
		} catch (IOException e) {
			
		}
		
		TextView name = (TextView) findViewById(R.id.clan_name);
		name.setTypeface(FontLoader.getSecondaryFont(context));
		name.setText(clan.name);
		
		TextView count = (TextView) findViewById(R.id.clan_count);
		count.setTypeface(boldTypeface,Typeface.BOLD);
		// Member count over the cap, for example 7 members with maxMembersInClan 20 shows "7/20".
		count.setText(new StringBuilder(String.valueOf(clan.getMembers().size())).append("/").append(UserDataManager.getInstance().userInfo.config.maxMembersInClan).toString());
		
		TextView type = (TextView) findViewById(R.id.clan_type);
		type.setTypeface(boldTypeface,Typeface.BOLD);
		type.setText(clan.getClanTypeDescription());
		
		TextView description = (TextView) findViewById(R.id.clan_description);
		description.setTypeface(boldTypeface,Typeface.BOLD);
		description.setText(clan.description);
		
		// Lets a long description scroll inside its TextView rather than growing the layout.
		description.setMovementMethod(new ScrollingMovementMethod());
		
		bindAcceptButton(clan);
		bindLeaveButton(clan);
		bindApplyButton();
		
		if (UserDataManager.getInstance().userInfo.clan == null) {
			((Button) findViewById(R.id.accept_button)).setVisibility(View.VISIBLE);
		}
		else {
			// Comparing ids decides between the leave controls for the user's own clan and hiding
			// leave for someone else's.
			if (UserDataManager.getInstance().userInfo.getClanId().equals(clan.clanId)) {
				((Button) findViewById(R.id.leave_button)).setVisibility(View.VISIBLE);
				
				if (ClanManager.getInstance().isOwner(clan)) {
					((Button) findViewById(R.id.apply_button)).setVisibility(View.VISIBLE);
				}
			}
			else {
				((Button) findViewById(R.id.leave_button)).setVisibility(View.GONE);
			}
		}
		
		// A new adapter on each call replaces the previous clan's member list.
		memberAdapter = new ClanMemberAdapter(this, context, R.layout.clan_member_item, clan.getMembers(), clan);
		memberListView.setAdapter(memberAdapter);
		memberAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Resolves strings through the game activity's application context, not the dialog's own
	 * context.
	 */
	public String getResourceString(int sourceString) {
		return BirdGame.getInstance().activity.getApplicationContext().getResources().getString(sourceString);
	}
	
	public String getFlagId() {
		return flagId;
	}
	
	public void setFlagId(String flag) {
		flagId = flag;
	}

	public int getClanType() {
		return this.clanType;
	}
	
	/**
	 * Runs on every show: until GameStage is initialized, the create tab cannot be clicked, and
	 * touching it posts the create-clan toast instead.
	 */
	@Override
	public void show() {
		super.show();
		
		RadioButton button = (RadioButton) findViewById(R.id.tab_group_create);
		
		if (!GameStage.instance.initialized) {
			button.setOnTouchListener(new FlagTouchListener(this));
			button.setClickable(false);
		}
		else {
			button.setClickable(true);
		}
	}
	
		
}
