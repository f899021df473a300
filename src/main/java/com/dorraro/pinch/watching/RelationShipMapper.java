/*
 * Maps a UserRelationShipModel to its getResult() value; apply declares no checked exception, and
 * get() returns one shared instance each time.
 */
package com.dorraro.pinch.watching;

import com.dorraro.pinch.login_reg.UserRelationShipModel;

import io.reactivex.functions.Function;

final class RelationShipMapper implements Function {
    private static final RelationShipMapper instance = new RelationShipMapper();

    private RelationShipMapper() {
    }

    public static Function get() {
        return instance;
    }

    @Override
    public Object apply(Object obj) {
        return ((UserRelationShipModel) obj).getResult();
    }
}
