/*
 * Serves the inherited checkin, checkout, create and remove endpoints under /thumbnail, bound to a
 * PNG document-image stream and the Picture_Log type.
 */
package com.lanvebex.multiscaleLogical.restWS.service.impl;

import com.lanvebex.smamultiscale.pojo.Stream;

import javax.ws.rs.Path;

@Path("/thumbnail")
public class Thumbnail extends EnoviaApi {
  /** The stream to use. */
  private static Stream stream = Stream.main().format1().documentImage().png();

  @Override
  protected Stream getStream() {
    return stream;
  }

  @Override
  protected String getType() {
    // Only create passes this type on; checkin and checkout use the stream, and remove uses
    // neither.
    return "Picture_Log";
  }
}
