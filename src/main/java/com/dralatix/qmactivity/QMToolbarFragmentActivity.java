/*
 * Base activity that sets its layout, resolves the quick event and component it works with, then
 * lets subclasses bind fragments into fragmentContainer. Subclasses supply getActivityLayout and
 * bindFragments. qmContext and qmComponent are ready by the time bindFragments runs.
 */
package com.dralatix.qmactivity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dralatix.common.QMBundleKeys;
import com.dralatix.isber2018.R;
import com.dralatix.quickstart.configuration.QMComponent;
import com.dralatix.quickstart.configuration.QMMultiEventManager;
import com.dralatix.quickstart.configuration.QMQuickEvent;
import com.dralatix.utility.FragmentUtility;

public abstract class QMToolbarFragmentActivity extends AppCompatActivity {
    protected MultiEventManagerAccessor appComponent;
    protected QMQuickEvent qmContext;
    protected QMComponent qmComponent;

    protected abstract int getActivityLayout();

    protected abstract void bindFragments();

    protected void setupActivity() {
    }

    protected void styleViews() {
    }

    protected void bindContents() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getActivityLayout());
        appComponent = new MultiEventManagerAccessor(this);
        // Prefers the current quick event and falls back to the container when none is selected.
        qmContext = getQMQuickEvent();
        String componentKey = getIntent().getStringExtra(QMBundleKeys.COMPONENT_KEY);
        // The component key from the intent is looked up in qmContext first, then in the
        // container, so a component defined only on the container is still found.
        qmComponent = qmContext.getQMComponentsByKey().get(componentKey);
        if (qmComponent == null) {
            qmComponent = getMultiEventManager().getContainerQuickEvent().getQMComponentsByKey().get(componentKey);
        }
        bindFragments();
    }

    public QMMultiEventManager getMultiEventManager() {
        return appComponent.getMultiEventManager();
    }

    public QMQuickEvent getQMQuickEvent() {
        QMQuickEvent current = getMultiEventManager().getCurrentQuickEvent();
        return current != null ? current : getMultiEventManager().getContainerQuickEvent();
    }

    protected void setFragmentContent(QMFragment fragment) {
        FragmentUtility.set(getSupportFragmentManager(), R.id.fragmentContainer, fragment);
    }

    protected <F extends QMFragment> F getCurrentFragmentContent(Class<F> fragmentClass) {
        // Running pending transactions first lets a fragment just set with setFragmentContent be
        // found.
        getSupportFragmentManager().executePendingTransactions();
        return FragmentUtility.getCurrentFragmentForContainer(getSupportFragmentManager(), R.id.fragmentContainer, fragmentClass);
    }
}
