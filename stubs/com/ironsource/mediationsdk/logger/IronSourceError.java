// Stand-in for the IronSource mediation SDK's IronSourceError (an ad service: no network, no registry here serves it).
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
