/*
 * Value holder for five non-null strings, base64Str, type, imgType, pos and imgCount, compared
 * field by field. The constructor rejects null for each argument, yet every field is public and
 * may be reassigned afterwards, and equals, hashCode and toString always read the current values.
 */
package app.capture;

import kotlin.jvm.internal.Intrinsics;

public final class MistakePicData {
    public String base64Str;
    public String type;
    public String imgType;
    public String pos;
    public String imgCount;

    public MistakePicData(String base64Str, String type, String imgType, String pos, String imgCount) {
        // Each check throws on null, naming the parameter, so no half-filled object is ever built.
        Intrinsics.checkNotNullParameter(base64Str, "base64Str");
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(imgType, "imgType");
        Intrinsics.checkNotNullParameter(pos, "pos");
        Intrinsics.checkNotNullParameter(imgCount, "imgCount");
        this.base64Str = base64Str;
        this.type = type;
        this.imgType = imgType;
        this.pos = pos;
        this.imgCount = imgCount;
    }

    public final String getBase64Str() {
        return base64Str;
    }
    public final String getImgCount() {
        return imgCount;
    }
    public final String getImgType() {
        return imgType;
    }
    public final String getPos() {
        return pos;
    }
    public final String getType() {
        return type;
    }
    /**
     * Fields are compared in declaration order with null-safe areEqual, returning false at the
     * first mismatch.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MistakePicData)) {
            return false;
        }
        MistakePicData mistakePicData = (MistakePicData) o;
        if (!Intrinsics.areEqual(this.base64Str, mistakePicData.base64Str)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, mistakePicData.type)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imgType, mistakePicData.imgType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.pos, mistakePicData.pos)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imgCount, mistakePicData.imgCount)) {
            return false;
        }
        return true;
    }

    /**
     * Folds the five hashes with multiplier 31 in declaration order, overflow wrapping as int
     * arithmetic does; calling hashCode on each field means a field reassigned to null makes it
     * throw.
     */
    public int hashCode() {
        return (((((((this.base64Str.hashCode() * 31) + this.type.hashCode()) * 31) + this.imgType.hashCode()) * 31) + this.pos.hashCode()) * 31) + this.imgCount.hashCode();
    }

    public String toString() {
        return "EventMistakePic(base64Str=" + this.base64Str + ", type=" + this.type + ", imgType=" + this.imgType + ", pos=" + this.pos + ", imgCount=" + this.imgCount + ')';
    }
}
