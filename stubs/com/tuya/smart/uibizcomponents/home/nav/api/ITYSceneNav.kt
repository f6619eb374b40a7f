// Stand-in for the UI business-component kit's scene navigation bar contract: the home name it shows.
package com.tuya.smart.uibizcomponents.home.nav.api

interface ITYSceneNav {
    var homeName: CharSequence?
}
