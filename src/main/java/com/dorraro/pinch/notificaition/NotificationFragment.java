/*
 * Lists notifications in a RecyclerView and serves as the NotificationView target of
 * NotificationViewModel. The view model and adapter are created in onViewCreated, and each time
 * the fragment becomes visible it asks the view model to load. Results come back through
 * showNotifications or showError. Items are sorted by notification id before display, and an
 * empty-state layout is given to the adapter whenever it ends up with no items.
 */
package com.dorraro.pinch.notificaition;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorraro.pinch.R;
import com.dorraro.pinch.base.BaseFragment;
import com.dorraro.pinch.databinding.FragmentNotificationBinding;
import com.dorraro.pinch.notificaition.dao.NotyItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NotificationFragment extends BaseFragment implements NotificationView {
  /**
   * @return fragment instance
   */
  public static NotificationFragment createInstance(Context context) {
    return (NotificationFragment) instantiate(context, NotificationFragment.class.getName());
  }
  private FragmentNotificationBinding binding;
  private NotificationViewModel presenter;
  private NotificationListAdapter adapter;

  /**
   * Inflates a fresh empty-state layout each call and shows one of its three panels: 0 is the
   * no-data text, 1 the error panel and 2 the loading panel. Any other value keeps the layout's
   * own visibility.
   */
  private void showEmptyState(int empty_type) {

    View emptyView = _mActivity.getLayoutInflater().inflate(R.layout.layout_recommend_empty, null);
    View ll_no_data = emptyView.findViewById(R.id.ll_no_data);
    View ll_no_data_error = emptyView.findViewById(R.id.ll_no_data_error);
    View ll_loading = emptyView.findViewById(R.id.ll_loading);
    TextView tv_no_data = emptyView.findViewById(R.id.tv_no_data);

    if (empty_type == 0) {
      ll_no_data.setVisibility(View.VISIBLE);
      ll_no_data_error.setVisibility(View.GONE);
      ll_loading.setVisibility(View.GONE);
      tv_no_data.setText("暂无新通知");
    } else if (empty_type == 1) {
      ll_no_data.setVisibility(View.GONE);
      ll_no_data_error.setVisibility(View.VISIBLE);
      ll_loading.setVisibility(View.GONE);
    } else if (empty_type == 2) {
      ll_no_data.setVisibility(View.GONE);
      ll_no_data_error.setVisibility(View.GONE);
      ll_loading.setVisibility(View.VISIBLE);
    }
    adapter.setEmptyView(emptyView);
  }

  @Override
  public void showError(String message) {
    // An error changes the screen only when nothing is listed; items already shown stay. The empty
    // case uses the same no-data panel.
    if (adapter.getItemCount() < 1) {
      showEmptyState(0);
    }
  }

  @Override
  public void showNotifications(List<NotyItem> items) {
    // Sorts the given list in place, ascending by notyId, before the adapter takes it.
    Collections.sort(items, new NotificationComparator());
    adapter.setNewData(items);
    if (adapter.getItemCount() < 1) {
      showEmptyState(0);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_notification, container, false);
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  @Override
  public void onSupportVisible() {
    super.onSupportVisible();
    // presenter stays null until onViewCreated runs, so a visibility callback before that loads
    // nothing.
    if (presenter != null) {
      presenter.loadNotifications();
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The view model needs this fragment as its view, and the adapter must exist before any result
    // arrives, because both show methods call adapter.
    presenter = new NotificationViewModel(_mActivity, this);
    binding.notificationList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    adapter = new NotificationListAdapter(R.layout.item_notification);
    binding.notificationList.setAdapter(adapter);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {

    super.setUserVisibleHint(isVisibleToUser);
  }

  /**
   * Orders items ascending by notyId, using the id's own compareTo.
   */
  class NotificationComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {

      NotyItem l = (NotyItem) lhs;
      NotyItem r = (NotyItem) rhs;

      return l.getNotyId().compareTo(r.getNotyId());
    }
  }
}
