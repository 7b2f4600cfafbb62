// Stand-in for EaseUI's contact list (the old EaseUI API was never published): the contacts it is
// given, by nick name; a tap hands the contact to the listener.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Shows the contacts as plain nick names in a bare ListView, in the map's value order. EaseUI's
 * contact list, by contrast, sorts contacts by initial letter under letter headers and has a
 * search box.
 */
public class EaseContactListFragment extends EaseBaseFragment {
    private final List<EaseUser> contacts = new ArrayList<>();
    private EaseContactListItemClickListener listItemClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ListView(getContext());
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void setUpView() {
        List<String> names = new ArrayList<>();
        for (EaseUser user : contacts) {
            names.add(user.getNickname());
        }
        ListView listView = (ListView) getView();
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (listItemClickListener != null) {
                listItemClickListener.onListItemClicked(contacts.get(position));
            }
        });
    }

    public void setContactsMap(Map<String, EaseUser> contactsMap) {
        contacts.clear();
        contacts.addAll(contactsMap.values());
    }

    public void setContactListItemClickListener(EaseContactListItemClickListener listener) {
        listItemClickListener = listener;
    }

    public interface EaseContactListItemClickListener {
        void onListItemClicked(EaseUser user);
    }
}
