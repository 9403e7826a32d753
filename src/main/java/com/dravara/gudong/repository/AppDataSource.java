/*
 * Merges the preference, local book database and remote API contracts into one data-source type.
 */
package com.dravara.gudong.repository;

import com.dravara.common.PreferenceSource;
import com.dravara.gudong.localdb.BookDbSource;
import com.dravara.gudong.remoteapi.ApiService;

public interface AppDataSource extends PreferenceSource, BookDbSource, ApiService {
}
