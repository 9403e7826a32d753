/*
 * Fetches and saves the device's reading preferences through the data manager, keyed by the device
 * IMEI, and reports each result back to a ReadingHabitView. Each request is subscribed on the
 * scheduler provider's io scheduler and delivers on its ui scheduler. Its subscription is added to
 * the presenter's disposables.
 */
package com.dravara.gudong.ui.habit;

import com.qb.gudong.R;
import com.dravara.common.utils.DeviceIdUtils;
import com.dravara.gudong.model2.DeviceInfo;
import com.dravara.gudong.ui.base.BasePresenter;

public class HabitPrefsPresenter<V extends ReadingHabitView> extends BasePresenter<V> implements ReadingHabitPresenter<V>
{
	public HabitPrefsPresenter(V mvpView)
	{
		super(mvpView);
	}

	@Override
	public void requestGetReadingPrefs()
	{
		getDisposables().add(
				getDataManager().requestGetUserPrefs(DeviceIdUtils.getIMEI(getMvpView().getContext()))
						.subscribeOn(getSchedulerProvider().io())
						.observeOn(getSchedulerProvider().ui())
						.subscribe(response -> {
							getMvpView().hideLoading();
							// A null or empty data list reaches the view as null, the same value a
							// failure gives, so the view gets one result callback per request
							// either way. Otherwise only the first list entry is used.
							if (response.getData() == null)
							{
								getMvpView().onRequestGetReadPrefs(null);
								return;
							}
							if (response.getData().size() <= 0)
							{
								getMvpView().onRequestGetReadPrefs(null);
								return;
							}
							getMvpView().onRequestGetReadPrefs(response.getData().get(0));
						}, throwable -> {
							// On failure the view gets both an error toast and a null result, so
							// it can still leave its waiting state.
							getMvpView().onError(R.string.network_error_toast);
							getMvpView().onRequestGetReadPrefs(null);
						}));
	}

	@Override
	public void requestSetReadingPrefs(String prefs)
	{
		String serial = DeviceIdUtils.getSerialNo();
		String imei = DeviceIdUtils.getIMEI(getMvpView().getContext());
		// The save request bundles the serial number, the IMEI and the preference string into one
		// DeviceInfo.
		DeviceInfo deviceInfo = new DeviceInfo(serial, imei, prefs);
		getDisposables().add(
				getDataManager().requestSetUserPrefs(deviceInfo)
						.subscribeOn(getSchedulerProvider().io())
						.observeOn(getSchedulerProvider().ui())
						.subscribe(response -> {
							getMvpView().hideLoading();
							// Only status 1 counts as success; any other status reports false.
							getMvpView().onRequestSetReadPrefs(response.getStatus() == 1);
						}, throwable -> {
							getMvpView().onError(throwable == null ? "失败" : throwable.getMessage());
						}));
	}
}
