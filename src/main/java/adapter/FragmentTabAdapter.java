/*
 * Pages one fragment per question held by the app singleton, building each page as a fresh
 * instance of the configured fragment class.
 */
package adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import cz.calbetix.test.app.App;

public class FragmentTabAdapter extends FragmentPagerAdapter {

    private Class<? extends Fragment> fragmentClass;
    private Context context;

    public FragmentTabAdapter(FragmentManager fm, Context context, Class<? extends Fragment> fragmentClass) {
        super(fm);
        this.context = context;
        this.fragmentClass = fragmentClass;
    }

    @Override
    public int getCount() {
        // The size is read on every call, so the pager follows the question list's current size.
        return App.getInstance().getQuestions().size();
    }

    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        // The page index travels as the "position" argument, so page 3 gets position 3.
        bundle.putInt("position", position);
        return Fragment.instantiate(context, fragmentClass.getName(), bundle);
    }

}
