/*
 * Opens a clicked BuyLink's URL, choosing by the openInBrowser flag of the adapter that created
 * the listener: either an external app through a plain ACTION_VIEW intent, or the app's own
 * Html5Activity. The bean is captured when the row is bound, and the adapter's context starts
 * whichever activity is chosen.
 */
package com.lanbevio.baobeiwansha.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanbevio.baobeiwansha.fun.child.Html5Activity;
import com.lanbevio.baobeiwansha.bean.BuyLink;

class BuyItemClickListener implements View.OnClickListener {
        final BuyAdapter adapter;
        final BuyLink bean;

    BuyItemClickListener(BuyAdapter adapter, BuyLink bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
        public void onClick(View v) {
            if(adapter.openInBrowser){
                Intent intent=new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(bean.getLink_url());
                intent.setData(content_url);
                adapter.context.startActivity(intent);
            }else{
                Html5Activity.start(adapter.context, bean.getLink_url(), bean.getLink_name(), 1);
            }

        }
    }
