package com.torlevex.support.library.util;

/**
 * 기기 고유 ID 를 만든 뒤 불린다.
 */
public interface OnMomsUniqueIdListener {
    void onUniqueIdCreatingCompleted(String uniqueId);
}
