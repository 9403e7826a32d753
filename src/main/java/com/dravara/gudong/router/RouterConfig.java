package com.dravara.gudong.router;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.general.router.a_2;
import com.general.router.b_2;
import com.general.router.f_2;
import com.general.router.k;
import com.general.router.l;

public class RouterConfig implements f_2 {

    @Override
    @NonNull
    public l[] configRouterStrategies() {
        return new l[]{new b_2(), new a_2()};
    }

    @Nullable
    @Override
    public k[] configRouterMappings() {
        return new k[]{new ActivityRouterMappings()};
    }
}
