package stream;

import java.util.List;

/**
 * The stream details carried by the params of a SMIL ref or par.
 */
public class StreamInfo {

    private final List<StreamField> params;

    public StreamInfo(List<StreamField> params) {
        this.params = params;
    }

    public String getThumbnailUrl() {
        return StreamResponse.findParam(params, "thumbnailUrl");
    }
}
