/*
 * Runs on the UI thread and hands a decoded bitmap to the contract held by the ContractImageLoader
 * that produced it.
 */
package com.calnoria.android.view.flingview;

import android.graphics.Bitmap;

class ContractImageUpdater implements Runnable 
{
	final ContractImageLoader owner;
	
	private final Bitmap bitmap;
	
	ContractImageUpdater( ContractImageLoader _owner, Bitmap _bitmap )
	{
		owner = _owner;
		
		bitmap = _bitmap;
	}
	
	@Override
	public void run()
	{
		owner.contract.showImage(bitmap);
	}
}
