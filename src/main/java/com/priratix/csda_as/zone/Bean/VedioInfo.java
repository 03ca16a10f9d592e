package com.priratix.csda_as.zone.Bean;

/**
 * A video of an organisation's or a person's page: the same fields as a course video.
 */
public class VedioInfo extends com.priratix.csda_as.videos.Bean.VedioInfo {
}
