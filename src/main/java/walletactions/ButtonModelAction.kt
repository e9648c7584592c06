package walletactions

typealias ButtonModelAction = buttons.ButtonModelAction
