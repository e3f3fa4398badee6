/*
 * Adapts a list of already-inflated StickerItem views for a GridView: getView returns the item
 * itself, ignoring convertView, after setting its smile id and making this adapter its click
 * listener. A click stores the sticker on the picker dialog, dismisses it and sends the dialog's
 * sticker JSON to clan chat with type "sticker".
 */
package garteto.dialogs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.calnoria.android.view.flingview.StickerItem;

import java.util.List;

import garteto.chat.ClanChat;

class StickerAdapter extends ArrayAdapter implements View.OnClickListener {

	final StickerPickerDialog dialog;
	private List stickers;
	private StickerItem itemView;

	public StickerAdapter(StickerPickerDialog dialog, Context context, int textViewResourceId, List smiles) {
		super(context, textViewResourceId, smiles);
		this.dialog = dialog;
		this.stickers = smiles;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		itemView = (StickerItem) getItem(position);
		itemView.setSmileId(((StickerItem) stickers.get(position)).getSmileId());
		itemView.setOnClickListener(this);

		return itemView;
	}

	@Override
	public void onClick(View view) {
		if (view instanceof StickerItem) {
			StickerItem s = (StickerItem) view;
			// Must be set before buildStickerJson, which reads it.
			dialog.selectedSticker = s;
			dialog.dismiss();
			ClanChat.getInstance().sendChatMessage(dialog.buildStickerJson().toString(), "sticker");

		}
	}
}
