/*
 * Plain holder for four non-null strings, data, imgIndex, imgType and imgCount, with value
 * equality over all of them. The constructor throws on any null argument, but the fields stay
 * public and writable, and equals and hashCode read them at call time.
 */
package app.capture;

import kotlin.jvm.internal.Intrinsics;

public final class MistakePicCutData {
    public String data;
    public String imgIndex;
    public String imgType;
    public String imgCount;

    public MistakePicCutData(String data, String imgIndex, String imgType, String imgCount) {
        // Kotlin's parameter check throws naming the null argument before any field is set.
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(imgIndex, "imgIndex");
        Intrinsics.checkNotNullParameter(imgType, "imgType");
        Intrinsics.checkNotNullParameter(imgCount, "imgCount");
        this.data = data;
        this.imgIndex = imgIndex;
        this.imgType = imgType;
        this.imgCount = imgCount;
    }

    public final String getData() {
        return data;
    }
    public final String getImgCount() {
        return imgCount;
    }

    public final String getImgIndex() {
        return imgIndex;
    }

    public final String getImgType() {
        return imgType;
    }
    /**
     * areEqual is null-safe, so equals still works if a field was later set to null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MistakePicCutData)) {
            return false;
        }
        MistakePicCutData mistakePicCutData = (MistakePicCutData) o;
        if (!Intrinsics.areEqual(this.data, mistakePicCutData.data)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imgIndex, mistakePicCutData.imgIndex)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imgType, mistakePicCutData.imgType)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imgCount, mistakePicCutData.imgCount)) {
            return false;
        }
        return true;
    }

    /**
     * Combines as ((data * 31 + imgIndex) * 31 + imgType) * 31 + imgCount with int overflow
     * wrapping; each field is dereferenced, so one set to null makes this throw.
     */
    public int hashCode() {
        return (((((this.data.hashCode() * 31) + this.imgIndex.hashCode()) * 31) + this.imgType.hashCode()) * 31) + this.imgCount.hashCode();
    }

    public String toString() {
        return "EventMistakePicCutData(data=" + this.data + ", imgIndex=" + this.imgIndex + ", imgType=" + this.imgType + ", imgCount=" + this.imgCount + ')';
    }
}
