/*
 * Builds the tab fragments by position for a pager; the tab count comes from the caller, and
 * getItem makes a new fragment whenever the pager asks for one.
 */
package com.ck.sdk;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ck.sdk.frament.AddressbookFragment;
import com.ck.sdk.frament.ImFragment;
import com.ck.sdk.frament.PttFragment;
import com.ck.sdk.frament.SystemFragment;
import com.ck.sdk.frament.WorkbenchFragment;

/**
 * The module's tabs in order: 对讲, IM, 联系人, 工作台, 我的.
 */
public class TabsAdapter extends FragmentStatePagerAdapter {
    private final int numOfTabs;

    public TabsAdapter(FragmentManager fm, int numOfTabs) {
        // With this behaviour only the fragment on screen is moved to resumed.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.numOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions 0 to 3 have their own fragments; 4 and any higher position return the settings
        // fragment, so a count above 5 repeats it.
        switch (position) {
            case 0:
                return new PttFragment();
            case 1:
                return new ImFragment();
            case 2:
                return new AddressbookFragment();
            case 3:
                return new WorkbenchFragment();
            default:
                return new SystemFragment();
        }
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }
}
