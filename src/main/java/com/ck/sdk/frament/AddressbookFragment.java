/*
 * Browses the contact tree and searches members over the websocket. A path list holds the
 * departments opened from the root. openOrg trims it back to a crumb, and load() redraws the crumb
 * bar and fetches that department's entries on a worker thread, posting them to the main list.
 * search() runs on each edit of the search box and swaps the main list for the search list, or
 * swaps back when the box is empty. Both lists share one listener for the video call, voice call,
 * message and favourite buttons.
 */
package com.ck.sdk.frament;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.ck.sdk.MessageActivity;
import com.ck.sdk.adapter.CallKeyboardDialog;
import com.ck.sdk.adapter.ConstactSearchAdapter;
import com.ck.sdk.adapter.ContactTopAdapter;
import com.ck.sdk.enty.Contact1Response;
import com.ck.sdk.enty.ContactMembers;
import com.ck.sdk.enty.ContactMembersResponse;
import com.ck.sdk.enty.Contactsinfo;
import com.ck.sdk.enty.MessageData;
import com.ck.sdk.enty.VideoStatusDto;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.lxj.xpopup.XPopup;
import com.velvolio.szsports.R;

import org.gartarel.enty.UserInfo;
import org.gartarel.ngn.media.NgnMediaType;
import org.gartarel.sdk.CkHelper;
import org.gartarel.utils.PostJson;
import org.gartarel.utils.UUIDUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The "联系人" tab: the organisation as a path (rv_parts) and its entries (rv_list); an entry of
 * kind "15" is a department and opens it, the others are members with call and message buttons.
 * Typing in the search box lists the members whose name matches.
 */
public class AddressbookFragment extends Fragment {

    TextView tvUser;
    RecyclerView rv_parts;
    EasyRecyclerView rv_list;
    EditText btnSearch;
    RecyclerView mRecyclerViewsearch;

    private Unbinder unbinder;
    private ContactTopAdapter partsAdapter;
    private ConstactSearchAdapter listAdapter;
    private ConstactSearchAdapter searchAdapter;
    /**
     * Departments opened from the root, in order; the last one is the department on screen, and an
     * empty list means the root.
     */
    private final List<Contactsinfo> path = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_addressbook, container, false);
        unbinder = ButterKnife.bind(this, view);
        partsAdapter = new ContactTopAdapter(getActivity());
        rv_parts.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        rv_parts.setAdapter(partsAdapter);
        // Tapping a crumb trims the path back to it and reloads that department.
        partsAdapter.setOnItemClickListener((adapter, v, position) -> openOrg(position));
        listAdapter = new ConstactSearchAdapter(getActivity());
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_list.setAdapter(listAdapter);
        // A row tap descends only for kind "15"; for member rows the tap does nothing and their
        // buttons act instead.
        listAdapter.setOnItemClickListener((adapter, v, position) -> {
            ContactMembers m = listAdapter.getItem(position);
            if ("15".equals(m.getKind())) {
                // The crumb needs only the id and the name, so a fresh Contactsinfo is built from
                // the row and pushed before loading it.
                Contactsinfo org = new Contactsinfo();
                org.setId(m.getId());
                org.setName(m.getName());
                path.add(org);
                load(m.getId());
            }
        });
        searchAdapter = new ConstactSearchAdapter(getActivity());
        mRecyclerViewsearch.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerViewsearch.setAdapter(searchAdapter);
        // One listener serves both adapters, so a member row behaves the same in the department
        // list and in the search results.
        ConstactSearchAdapter.OnItemClickListener calls = new ConstactSearchAdapter.OnItemClickListener() {
            @Override
            public void onvideoItemClick(ContactMembers bean) {
                // The video flag is reset to "0" and stealth turned off before the audio-video
                // call starts.
                VideoStatusDto.setVideoZt("0");
                CkHelper.getInstance().getGroupEngine().setStealth(false);
                CkHelper.getInstance().getCallEngine().makeCall(getActivity(), NgnMediaType.AudioVideo, bean.getPhorex(), "1");
            }

            @Override
            public void onphoneItemClick(ContactMembers bean) {
                CkHelper.getInstance().getCallEngine().makeCall(getActivity(), NgnMediaType.Audio, bean.getPhorex(), "2");
            }

            @Override
            public void onmessageItemClick(ContactMembers bean) {
                // This reads the logged-in user's info, so it relies on login having stored it.
                UserInfo me = CkHelper.getInstance().getMyinfo().getmLogionInfo();
                // The chat screen gets a message with empty content and content_type -1, addressed
                // from the logged-in user to this member, under the extra "mMessageData".
                MessageData data = new MessageData();
                data.setContent("");
                data.setContent_type(-1);
                data.setReceiver(bean.getId());
                data.setReceiver_name(bean.getName());
                data.setReceiver_headimg(bean.getHeadimg());
                data.setSender(me.getId());
                data.setSender_name(me.getName());
                data.setSender_headimg(me.getHeadimg());
                startActivity(new Intent(getActivity(), MessageActivity.class).putExtra("mMessageData", data));
            }

            @Override
            public void oncollectItemClick(ContactMembers bean) {
                // Toggles "1" to "0", and any other value, null included, to "1"; both lists
                // redraw because the same member can be shown in either.
                bean.setCollect("1".equals(bean.getCollect()) ? "0" : "1");
                listAdapter.notifyDataSetChanged();
                searchAdapter.notifyDataSetChanged();
            }
        };
        listAdapter.setOnItemClickListeners(calls);
        searchAdapter.setOnItemClickListeners(calls);
        btnSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query is trimmed, so a box holding only spaces counts as empty and restores
                // the department list.
                search(s.toString().trim());
            }
        });
        // The first load opens the root with an empty path.
        openOrg(-1);
        return view;
    }

    /** Opens the root (-1) or the department at this place of the path. */
    private void openOrg(int position) {
        // Trims the path to position + 1 entries: with path [A, B, C] and position 1, C is removed
        // and B is loaded; with -1, everything is removed and null asks for the root.
        while (path.size() > position + 1) {
            path.remove(path.size() - 1);
        }
        load(path.isEmpty() ? null : path.get(path.size() - 1).getId());
    }

    private void load(final String orgId) {
        // The last crumb gets type 1 and every earlier one 0, so the bar can tell the current
        // department apart.
        for (int i = 0; i < path.size(); i++) {
            path.get(i).setType(i == path.size() - 1 ? 1 : 0);
        }
        // The bar gets a copy, so later changes to path do not alter the list the adapter holds.
        partsAdapter.setNewData(new ArrayList<>(path));
        tvUser.setText(path.isEmpty() ? "通讯录" : "通讯录 >");
        new Thread(() -> {
            // The same msgid tags the request and is the key sendSynMsg waits on for the matching
            // reply.
            String msgid = UUIDUtils.getUUID();
            String reply = CkHelper.getInstance().getwspro().sendSynMsg(PostJson.getcontext("contacts_query", msgid, "0", orgId), msgid);
            final List<ContactMembers> members = new ArrayList<>();
            try {
                // A null reply, a parse failure or a non-"0" code all leave members empty, which
                // clears the list.
                Contact1Response r = reply == null ? null : JSON.parseObject(reply, Contact1Response.class);
                if (r != null && "0".equals(r.getRes_code()) && r.getData() != null) {
                    // data is written back to JSON and read again as a list of ContactMembers.
                    members.addAll(JSON.parseArray(JSON.toJSONString(r.getData()), ContactMembers.class));
                }
            } catch (RuntimeException ignored) {
            }
            // If the fragment has been detached while the request ran, the result is dropped.
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> listAdapter.setNewData(members));
            }
        }).start();
    }

    private void search(final String name) {
        // An empty query sends no request and just shows the department list again.
        if (name.isEmpty()) {
            mRecyclerViewsearch.setVisibility(View.GONE);
            rv_list.setVisibility(View.VISIBLE);
            return;
        }
        // Each edit starts its own request, so the list shows whichever reply arrives last.
        new Thread(() -> {
            String msgid = UUIDUtils.getUUID();
            String reply = CkHelper.getInstance().getwspro().sendSynMsg(PostJson.usersearch("user_search", msgid, name), msgid);
            final List<ContactMembers> found = new ArrayList<>();
            try {
                ContactMembersResponse r = reply == null ? null : JSON.parseObject(reply, ContactMembersResponse.class);
                if (r != null && "0".equals(r.getRes_code()) && r.getData() != null) {
                    found.addAll(r.getData());
                }
            } catch (RuntimeException ignored) {
            }
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    searchAdapter.setNewData(found);
                    mRecyclerViewsearch.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                });
            }
        }).start();
    }

    /**
     * tv_user returns to the root; btn_keybord opens the dial-pad dialog.
     */
    void onViewClicked(View view) {
        if (view.getId() == R.id.tv_user) {
            openOrg(-1);
        } else if (view.getId() == R.id.btn_keybord) {
            new XPopup.Builder(getActivity()).asCustom(new CallKeyboardDialog(getActivity())).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings that were made in onCreateView.
        unbinder.unbind();
    }
}
